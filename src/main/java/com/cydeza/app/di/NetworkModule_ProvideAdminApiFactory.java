/*
 * Produces the AdminApi by reading an ApiV2 from its provider on every get() and delegating to the
 * module's provideAdminApi.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.network.AdminApi;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAdminApiFactory implements Factory<AdminApi> {
  private final Provider<ApiV2> apiProvider;

  public NetworkModule_ProvideAdminApiFactory(Provider<ApiV2> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AdminApi get() {
    return provideAdminApi(apiProvider.get());
  }

  public static NetworkModule_ProvideAdminApiFactory create(Provider<ApiV2> apiProvider) {
    return new NetworkModule_ProvideAdminApiFactory(apiProvider);
  }

  public static AdminApi provideAdminApi(ApiV2 api) {
    // checkNotNullFromProvides turns a null return from the module method into a
    // NullPointerException, so callers never receive a null AdminApi.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAdminApi(api));
  }
}
