/*
 * Builds HomeViewModel instances for Dagger from three providers kept by the factory. Every get
 * call asks each provider again, so whether the view models share their APIs and repository
 * depends on how those providers are scoped.
 */
package com.cydeza.app.ui.home;

import com.cydeza.app.data.AuthRepository;
import com.cydeza.app.data.network.NegocioApi;
import com.cydeza.app.data.network.TurnosApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  // Providers are stored rather than their values, so nothing is resolved until get runs.
  private final Provider<TurnosApi> turnosApiProvider;

  private final Provider<NegocioApi> negocioApiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public HomeViewModel_Factory(Provider<TurnosApi> turnosApiProvider,
      Provider<NegocioApi> negocioApiProvider, Provider<AuthRepository> authRepositoryProvider) {
    this.turnosApiProvider = turnosApiProvider;
    this.negocioApiProvider = negocioApiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Dependencies are fetched in the order turnos, negocio, auth, which is the argument order of
    // the HomeViewModel constructor.
    return newInstance(turnosApiProvider.get(), negocioApiProvider.get(), authRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<TurnosApi> turnosApiProvider,
      Provider<NegocioApi> negocioApiProvider, Provider<AuthRepository> authRepositoryProvider) {
    return new HomeViewModel_Factory(turnosApiProvider, negocioApiProvider, authRepositoryProvider);
  }

  // Static, so callers that already hold the three instances can build the view model without any
  // provider.
  public static HomeViewModel newInstance(TurnosApi turnosApi, NegocioApi negocioApi,
      AuthRepository authRepository) {
    return new HomeViewModel(turnosApi, negocioApi, authRepository);
  }
}
