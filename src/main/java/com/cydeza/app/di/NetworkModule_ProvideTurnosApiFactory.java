/*
 * Supplies a TurnosApi by handing the ApiV2, read from its provider at each get(), to the module's
 * provideTurnosApi.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.network.TurnosApi;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideTurnosApiFactory implements Factory<TurnosApi> {
  private final Provider<ApiV2> apiProvider;

  public NetworkModule_ProvideTurnosApiFactory(Provider<ApiV2> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TurnosApi get() {
    return provideTurnosApi(apiProvider.get());
  }

  public static NetworkModule_ProvideTurnosApiFactory create(Provider<ApiV2> apiProvider) {
    return new NetworkModule_ProvideTurnosApiFactory(apiProvider);
  }

  public static TurnosApi provideTurnosApi(ApiV2 api) {
    // A null result from the module method is turned into a NullPointerException rather than being
    // injected into consumers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTurnosApi(api));
  }
}
