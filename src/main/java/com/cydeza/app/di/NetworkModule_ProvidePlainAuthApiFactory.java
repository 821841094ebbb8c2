/*
 * Produces an AuthApi through the module's providePlainAuthApi, taking an ApiV2 and a TokenStore
 * from their providers on each get(). It mirrors the AuthApi factory in inputs and flow and
 * differs only in the module method it calls.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.TokenStore;
import com.cydeza.app.data.network.AuthApi;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidePlainAuthApiFactory implements Factory<AuthApi> {
  /**
   * The ApiV2 binding that backs this provider is decided outside this factory; nothing here ties
   * it to the plain ApiV2.
   */
  private final Provider<ApiV2> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public NetworkModule_ProvidePlainAuthApiFactory(Provider<ApiV2> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public AuthApi get() {
    return providePlainAuthApi(apiProvider.get(), tokenStoreProvider.get());
  }

  public static NetworkModule_ProvidePlainAuthApiFactory create(Provider<ApiV2> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new NetworkModule_ProvidePlainAuthApiFactory(apiProvider, tokenStoreProvider);
  }

  public static AuthApi providePlainAuthApi(ApiV2 api, TokenStore tokenStore) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePlainAuthApi(api, tokenStore));
  }
}
