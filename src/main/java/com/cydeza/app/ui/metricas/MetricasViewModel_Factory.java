/*
 * Builds MetricasViewModel instances for Dagger. The factory keeps a Provider of DashboardApi, and
 * each get() takes an API object from it and passes that to newInstance, which calls the
 * constructor.
 */
package com.cydeza.app.ui.metricas;

import com.cydeza.app.data.network.DashboardApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetricasViewModel_Factory implements Factory<MetricasViewModel> {
  private final Provider<DashboardApi> dashboardApiProvider;

  public MetricasViewModel_Factory(Provider<DashboardApi> dashboardApiProvider) {
    this.dashboardApiProvider = dashboardApiProvider;
  }

  @Override
  public MetricasViewModel get() {
    // Returns a new view model on every call. Whether the DashboardApi object is shared depends on
    // the Provider's scope.
    return newInstance(dashboardApiProvider.get());
  }

  public static MetricasViewModel_Factory create(Provider<DashboardApi> dashboardApiProvider) {
    return new MetricasViewModel_Factory(dashboardApiProvider);
  }

  public static MetricasViewModel newInstance(DashboardApi dashboardApi) {
    return new MetricasViewModel(dashboardApi);
  }
}
