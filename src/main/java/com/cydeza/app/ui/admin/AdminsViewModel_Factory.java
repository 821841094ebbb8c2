/*
 * Builds AdminsViewModel from an AdminApi supplier and a TokenStore supplier. get() pulls one
 * value from each Provider and passes both to newInstance, which constructs a new view model on
 * every call.
 */
package com.cydeza.app.ui.admin;

import com.cydeza.app.data.TokenStore;
import com.cydeza.app.data.network.AdminApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdminsViewModel_Factory implements Factory<AdminsViewModel> {
  private final Provider<AdminApi> adminApiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public AdminsViewModel_Factory(Provider<AdminApi> adminApiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.adminApiProvider = adminApiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public AdminsViewModel get() {
    // Values are fetched here, per call, rather than being cached in the factory.
    return newInstance(adminApiProvider.get(), tokenStoreProvider.get());
  }

  public static AdminsViewModel_Factory create(Provider<AdminApi> adminApiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new AdminsViewModel_Factory(adminApiProvider, tokenStoreProvider);
  }

  public static AdminsViewModel newInstance(AdminApi adminApi, TokenStore tokenStore) {
    return new AdminsViewModel(adminApi, tokenStore);
  }
}
