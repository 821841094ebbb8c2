/*
 * Builds PreciosViewModel for Dagger. create wraps an AdminApi provider, and each get pulls an
 * AdminApi from it and passes it to newInstance, which calls the constructor directly.
 */
package com.cydeza.app.ui.admin;

import com.cydeza.app.data.network.AdminApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreciosViewModel_Factory implements Factory<PreciosViewModel> {
  private final Provider<AdminApi> adminApiProvider;

  public PreciosViewModel_Factory(Provider<AdminApi> adminApiProvider) {
    this.adminApiProvider = adminApiProvider;
  }

  @Override
  public PreciosViewModel get() {
    // A new view model is built on every call, so two calls give two distinct instances.
    return newInstance(adminApiProvider.get());
  }

  public static PreciosViewModel_Factory create(Provider<AdminApi> adminApiProvider) {
    return new PreciosViewModel_Factory(adminApiProvider);
  }

  public static PreciosViewModel newInstance(AdminApi adminApi) {
    return new PreciosViewModel(adminApi);
  }
}
