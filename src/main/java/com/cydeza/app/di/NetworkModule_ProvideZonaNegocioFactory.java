/*
 * Produces a ZonaNegocio from an ApiV2, read from its provider on each get() and passed to the
 * module's provideZonaNegocio; the null check makes a null result fail with a
 * NullPointerException.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.network.ZonaNegocio;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideZonaNegocioFactory implements Factory<ZonaNegocio> {
  private final Provider<ApiV2> apiProvider;

  public NetworkModule_ProvideZonaNegocioFactory(Provider<ApiV2> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ZonaNegocio get() {
    // Each call invokes the module method again; this factory keeps no ZonaNegocio between calls.
    return provideZonaNegocio(apiProvider.get());
  }

  public static NetworkModule_ProvideZonaNegocioFactory create(Provider<ApiV2> apiProvider) {
    return new NetworkModule_ProvideZonaNegocioFactory(apiProvider);
  }

  public static ZonaNegocio provideZonaNegocio(ApiV2 api) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideZonaNegocio(api));
  }
}
