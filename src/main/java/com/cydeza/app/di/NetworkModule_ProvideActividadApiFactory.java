/*
 * Supplies an ActividadApi by taking an ApiV2 from its provider and passing it to
 * NetworkModule.INSTANCE.provideActividadApi. The result goes through
 * Preconditions.checkNotNullFromProvides, so a null from the module method raises a
 * NullPointerException instead of reaching consumers.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.network.ActividadApi;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideActividadApiFactory implements Factory<ActividadApi> {
  private final Provider<ApiV2> apiProvider;

  public NetworkModule_ProvideActividadApiFactory(Provider<ApiV2> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ActividadApi get() {
    // The ApiV2 is fetched anew on each call; whether it is shared depends on how that provider is
    // bound.
    return provideActividadApi(apiProvider.get());
  }

  public static NetworkModule_ProvideActividadApiFactory create(Provider<ApiV2> apiProvider) {
    return new NetworkModule_ProvideActividadApiFactory(apiProvider);
  }

  public static ActividadApi provideActividadApi(ApiV2 api) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideActividadApi(api));
  }
}
