/*
 * Supplies a HistorialApi by passing the ApiV2 from its provider to the module's
 * provideHistorialApi each time get() is called; the factory holds only that provider and caches
 * nothing.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.network.HistorialApi;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideHistorialApiFactory implements Factory<HistorialApi> {
  private final Provider<ApiV2> apiProvider;

  public NetworkModule_ProvideHistorialApiFactory(Provider<ApiV2> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public HistorialApi get() {
    return provideHistorialApi(apiProvider.get());
  }

  public static NetworkModule_ProvideHistorialApiFactory create(Provider<ApiV2> apiProvider) {
    return new NetworkModule_ProvideHistorialApiFactory(apiProvider);
  }

  public static HistorialApi provideHistorialApi(ApiV2 api) {
    // A null from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHistorialApi(api));
  }
}
