/*
 * Builds NegociosViewModel from one AdminApi supplier. get() asks the Provider for an api on each
 * call and passes it to newInstance, so every call constructs a new NegociosViewModel rather than
 * reusing one.
 */
package com.cydeza.app.ui.admin;

import com.cydeza.app.data.network.AdminApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NegociosViewModel_Factory implements Factory<NegociosViewModel> {
  private final Provider<AdminApi> adminApiProvider;

  public NegociosViewModel_Factory(Provider<AdminApi> adminApiProvider) {
    this.adminApiProvider = adminApiProvider;
  }

  @Override
  public NegociosViewModel get() {
    return newInstance(adminApiProvider.get());
  }

  public static NegociosViewModel_Factory create(Provider<AdminApi> adminApiProvider) {
    return new NegociosViewModel_Factory(adminApiProvider);
  }

  public static NegociosViewModel newInstance(AdminApi adminApi) {
    return new NegociosViewModel(adminApi);
  }
}
