/*
 * Supplies a NegocioApi: get() reads an ApiV2 from its provider and hands it to the module's
 * provideNegocioApi, with no caching in the factory.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.network.NegocioApi;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideNegocioApiFactory implements Factory<NegocioApi> {
  private final Provider<ApiV2> apiProvider;

  public NetworkModule_ProvideNegocioApiFactory(Provider<ApiV2> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NegocioApi get() {
    return provideNegocioApi(apiProvider.get());
  }

  public static NetworkModule_ProvideNegocioApiFactory create(Provider<ApiV2> apiProvider) {
    return new NetworkModule_ProvideNegocioApiFactory(apiProvider);
  }

  public static NegocioApi provideNegocioApi(ApiV2 api) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNegocioApi(api));
  }
}
