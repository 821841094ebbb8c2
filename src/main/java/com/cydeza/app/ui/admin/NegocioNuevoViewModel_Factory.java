/*
 * Builds NegocioNuevoViewModel from a single AdminApi supplier. get() fetches the api when it is
 * called and passes it to newInstance, which runs the constructor, so each get() yields a distinct
 * NegocioNuevoViewModel.
 */
package com.cydeza.app.ui.admin;

import com.cydeza.app.data.network.AdminApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NegocioNuevoViewModel_Factory implements Factory<NegocioNuevoViewModel> {
  private final Provider<AdminApi> adminApiProvider;

  public NegocioNuevoViewModel_Factory(Provider<AdminApi> adminApiProvider) {
    this.adminApiProvider = adminApiProvider;
  }

  @Override
  public NegocioNuevoViewModel get() {
    return newInstance(adminApiProvider.get());
  }

  public static NegocioNuevoViewModel_Factory create(Provider<AdminApi> adminApiProvider) {
    return new NegocioNuevoViewModel_Factory(adminApiProvider);
  }

  public static NegocioNuevoViewModel newInstance(AdminApi adminApi) {
    return new NegocioNuevoViewModel(adminApi);
  }
}
