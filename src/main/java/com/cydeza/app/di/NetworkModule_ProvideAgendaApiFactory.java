/*
 * Produces an AgendaApi from two inputs, an ApiV2 and a ZonaNegocio. Each is read from its
 * provider when get() runs and passed in that order to the module's provideAgendaApi, and
 * checkNotNullFromProvides rejects a null result.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.network.AgendaApi;
import com.cydeza.app.data.network.ZonaNegocio;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAgendaApiFactory implements Factory<AgendaApi> {
  private final Provider<ApiV2> apiProvider;

  /**
   * This is a separate provider for the ZonaNegocio, resolved after the ApiV2 each time get()
   * runs.
   */
  private final Provider<ZonaNegocio> zonaProvider;

  public NetworkModule_ProvideAgendaApiFactory(Provider<ApiV2> apiProvider,
      Provider<ZonaNegocio> zonaProvider) {
    this.apiProvider = apiProvider;
    this.zonaProvider = zonaProvider;
  }

  @Override
  public AgendaApi get() {
    return provideAgendaApi(apiProvider.get(), zonaProvider.get());
  }

  public static NetworkModule_ProvideAgendaApiFactory create(Provider<ApiV2> apiProvider,
      Provider<ZonaNegocio> zonaProvider) {
    return new NetworkModule_ProvideAgendaApiFactory(apiProvider, zonaProvider);
  }

  public static AgendaApi provideAgendaApi(ApiV2 api, ZonaNegocio zona) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAgendaApi(api, zona));
  }
}
