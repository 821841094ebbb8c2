/*
 * Creates ActividadViewModel objects for Dagger from one ActividadApi provider, which is queried
 * afresh on every get.
 */
package com.cydeza.app.ui.menu;

import com.cydeza.app.data.network.ActividadApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ActividadViewModel_Factory implements Factory<ActividadViewModel> {
  private final Provider<ActividadApi> apiProvider;

  public ActividadViewModel_Factory(Provider<ActividadApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ActividadViewModel get() {
    // The API is resolved only here, so creating the factory does not yet build an ActividadApi.
    return newInstance(apiProvider.get());
  }

  public static ActividadViewModel_Factory create(Provider<ActividadApi> apiProvider) {
    return new ActividadViewModel_Factory(apiProvider);
  }

  /**
   * Static path that skips the provider when an ActividadApi is already at hand.
   */
  public static ActividadViewModel newInstance(ActividadApi api) {
    return new ActividadViewModel(api);
  }
}
