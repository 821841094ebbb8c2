/*
 * Builds AlertasViewModel from one AdminApi supplier. get() reads the Provider at call time and
 * passes the api to newInstance, so every get() constructs a separate AlertasViewModel.
 */
package com.cydeza.app.ui.admin;

import com.cydeza.app.data.network.AdminApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertasViewModel_Factory implements Factory<AlertasViewModel> {
  private final Provider<AdminApi> adminApiProvider;

  public AlertasViewModel_Factory(Provider<AdminApi> adminApiProvider) {
    this.adminApiProvider = adminApiProvider;
  }

  @Override
  public AlertasViewModel get() {
    return newInstance(adminApiProvider.get());
  }

  public static AlertasViewModel_Factory create(Provider<AdminApi> adminApiProvider) {
    return new AlertasViewModel_Factory(adminApiProvider);
  }

  public static AlertasViewModel newInstance(AdminApi adminApi) {
    return new AlertasViewModel(adminApi);
  }
}
