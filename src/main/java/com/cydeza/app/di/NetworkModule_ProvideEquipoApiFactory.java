/*
 * Supplies an EquipoApi, built by the module's provideEquipoApi from an ApiV2 that is read from
 * its provider on each get().
 */
package com.cydeza.app.di;

import com.cydeza.app.data.network.EquipoApi;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideEquipoApiFactory implements Factory<EquipoApi> {
  private final Provider<ApiV2> apiProvider;

  public NetworkModule_ProvideEquipoApiFactory(Provider<ApiV2> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public EquipoApi get() {
    return provideEquipoApi(apiProvider.get());
  }

  public static NetworkModule_ProvideEquipoApiFactory create(Provider<ApiV2> apiProvider) {
    return new NetworkModule_ProvideEquipoApiFactory(apiProvider);
  }

  public static EquipoApi provideEquipoApi(ApiV2 api) {
    // The not-null check means a module returning null fails at injection time with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideEquipoApi(api));
  }
}
