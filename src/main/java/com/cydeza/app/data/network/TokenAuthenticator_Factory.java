/*
 * Supplies a TokenAuthenticator built from a TokenStore and an AuthApi; both are read from their
 * Providers on each get() call and passed to the constructor through newInstance.
 */
package com.cydeza.app.data.network;

import com.cydeza.app.data.TokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<AuthApi> refreshAuthApiProvider;

  public TokenAuthenticator_Factory(Provider<TokenStore> tokenStoreProvider,
      Provider<AuthApi> refreshAuthApiProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.refreshAuthApiProvider = refreshAuthApiProvider;
  }

  @Override
  public TokenAuthenticator get() {
    return newInstance(tokenStoreProvider.get(), refreshAuthApiProvider.get());
  }

  public static TokenAuthenticator_Factory create(Provider<TokenStore> tokenStoreProvider,
      Provider<AuthApi> refreshAuthApiProvider) {
    return new TokenAuthenticator_Factory(tokenStoreProvider, refreshAuthApiProvider);
  }

  /**
   * This static path builds the authenticator directly from ready objects without any provider;
   * get() delegates here, so both routes run the same constructor call.
   */
  public static TokenAuthenticator newInstance(TokenStore tokenStore, AuthApi refreshAuthApi) {
    return new TokenAuthenticator(tokenStore, refreshAuthApi);
  }
}
