/*
 * Builds a second ApiV2 binding through the module's providePlainApiV2, fed by an OkHttpClient
 * from its own provider. It has the same shape as the ApiV2 factory but calls a different module
 * method.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePlainApiV2Factory implements Factory<ApiV2> {
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvidePlainApiV2Factory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiV2 get() {
    return providePlainApiV2(clientProvider.get());
  }

  public static NetworkModule_ProvidePlainApiV2Factory create(
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvidePlainApiV2Factory(clientProvider);
  }

  public static ApiV2 providePlainApiV2(OkHttpClient client) {
    // A null ApiV2 from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePlainApiV2(client));
  }
}
