/*
 * Builds AdminViewModel from suppliers of an AdminApi, a TokenStore and an AuthRepository. The
 * constructor and create only keep the Providers. get() reads each Provider once, in that order,
 * and passes the values to newInstance, which calls the view model's constructor, so each get()
 * returns a new AdminViewModel.
 */
package com.cydeza.app.ui.admin;

import com.cydeza.app.data.AuthRepository;
import com.cydeza.app.data.TokenStore;
import com.cydeza.app.data.network.AdminApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdminViewModel_Factory implements Factory<AdminViewModel> {
  private final Provider<AdminApi> adminApiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public AdminViewModel_Factory(Provider<AdminApi> adminApiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<AuthRepository> authRepositoryProvider) {
    this.adminApiProvider = adminApiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public AdminViewModel get() {
    // Each Provider is asked exactly once per get(). Whatever scope those bindings carry decides
    // whether several view models share the same api, token store or repository.
    return newInstance(adminApiProvider.get(), tokenStoreProvider.get(), authRepositoryProvider.get());
  }

  public static AdminViewModel_Factory create(Provider<AdminApi> adminApiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<AuthRepository> authRepositoryProvider) {
    return new AdminViewModel_Factory(adminApiProvider, tokenStoreProvider, authRepositoryProvider);
  }

  public static AdminViewModel newInstance(AdminApi adminApi, TokenStore tokenStore,
      AuthRepository authRepository) {
    return new AdminViewModel(adminApi, tokenStore, authRepository);
  }
}
