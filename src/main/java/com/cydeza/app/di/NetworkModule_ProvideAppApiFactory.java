/*
 * Supplies an AppApi by handing an ApiV2, read from its provider at get() time, to the module's
 * provideAppApi.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.network.AppApi;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAppApiFactory implements Factory<AppApi> {
  private final Provider<ApiV2> apiProvider;

  public NetworkModule_ProvideAppApiFactory(Provider<ApiV2> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AppApi get() {
    return provideAppApi(apiProvider.get());
  }

  public static NetworkModule_ProvideAppApiFactory create(Provider<ApiV2> apiProvider) {
    return new NetworkModule_ProvideAppApiFactory(apiProvider);
  }

  public static AppApi provideAppApi(ApiV2 api) {
    // A null from the module method fails here with a NullPointerException rather than being
    // returned to the caller.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAppApi(api));
  }
}
