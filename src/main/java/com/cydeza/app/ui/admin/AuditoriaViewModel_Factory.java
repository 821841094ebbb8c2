/*
 * Builds AuditoriaViewModel from a single AdminApi supplier. get() asks the Provider for an api
 * each time and passes it to newInstance, which calls the constructor, so no view model is reused
 * between calls.
 */
package com.cydeza.app.ui.admin;

import com.cydeza.app.data.network.AdminApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuditoriaViewModel_Factory implements Factory<AuditoriaViewModel> {
  private final Provider<AdminApi> adminApiProvider;

  public AuditoriaViewModel_Factory(Provider<AdminApi> adminApiProvider) {
    this.adminApiProvider = adminApiProvider;
  }

  @Override
  public AuditoriaViewModel get() {
    return newInstance(adminApiProvider.get());
  }

  public static AuditoriaViewModel_Factory create(Provider<AdminApi> adminApiProvider) {
    return new AuditoriaViewModel_Factory(adminApiProvider);
  }

  public static AuditoriaViewModel newInstance(AdminApi adminApi) {
    return new AuditoriaViewModel(adminApi);
  }
}
