/*
 * Builds an ApiV2 from an OkHttpClient taken from its provider, through the module's provideApiV2,
 * and rejects a null result with a NullPointerException.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideApiV2Factory implements Factory<ApiV2> {
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideApiV2Factory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiV2 get() {
    return provideApiV2(clientProvider.get());
  }

  public static NetworkModule_ProvideApiV2Factory create(Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideApiV2Factory(clientProvider);
  }

  public static ApiV2 provideApiV2(OkHttpClient client) {
    // The client is the only argument, so the binding behind clientProvider alone decides which
    // OkHttpClient the ApiV2 uses.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiV2(client));
  }
}
