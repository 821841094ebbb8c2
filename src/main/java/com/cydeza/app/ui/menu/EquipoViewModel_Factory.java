/*
 * Creates EquipoViewModel objects for Dagger from an EquipoApi provider that is queried again on
 * each get.
 */
package com.cydeza.app.ui.menu;

import com.cydeza.app.data.network.EquipoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class EquipoViewModel_Factory implements Factory<EquipoViewModel> {
  private final Provider<EquipoApi> apiProvider;

  public EquipoViewModel_Factory(Provider<EquipoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public EquipoViewModel get() {
    // The API is resolved only here, so constructing the factory does not create an EquipoApi.
    return newInstance(apiProvider.get());
  }

  public static EquipoViewModel_Factory create(Provider<EquipoApi> apiProvider) {
    return new EquipoViewModel_Factory(apiProvider);
  }

  /**
   * Static route for building the view model when an EquipoApi is already available.
   */
  public static EquipoViewModel newInstance(EquipoApi api) {
    return new EquipoViewModel(api);
  }
}
