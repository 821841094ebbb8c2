/*
 * Produces an AuthApi from an ApiV2 and a TokenStore, both read from their providers when get()
 * runs and passed in that order to NetworkModule.INSTANCE.provideAuthApi.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.TokenStore;
import com.cydeza.app.data.network.AuthApi;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final Provider<ApiV2> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public NetworkModule_ProvideAuthApiFactory(Provider<ApiV2> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public AuthApi get() {
    return provideAuthApi(apiProvider.get(), tokenStoreProvider.get());
  }

  public static NetworkModule_ProvideAuthApiFactory create(Provider<ApiV2> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new NetworkModule_ProvideAuthApiFactory(apiProvider, tokenStoreProvider);
  }

  public static AuthApi provideAuthApi(ApiV2 api, TokenStore tokenStore) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so any
    // AuthApi produced here is non-null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthApi(api, tokenStore));
  }
}
