/*
 * Supplies a DashboardApi: each get() reads an ApiV2 from its provider and passes it to the
 * module's provideDashboardApi.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.network.DashboardApi;
import com.cydeza.app.data.v2.ApiV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideDashboardApiFactory implements Factory<DashboardApi> {
  private final Provider<ApiV2> apiProvider;

  public NetworkModule_ProvideDashboardApiFactory(Provider<ApiV2> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DashboardApi get() {
    return provideDashboardApi(apiProvider.get());
  }

  public static NetworkModule_ProvideDashboardApiFactory create(Provider<ApiV2> apiProvider) {
    return new NetworkModule_ProvideDashboardApiFactory(apiProvider);
  }

  public static DashboardApi provideDashboardApi(ApiV2 api) {
    // This static form can be called without a factory instance; checkNotNullFromProvides turns a
    // null return from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDashboardApi(api));
  }
}
