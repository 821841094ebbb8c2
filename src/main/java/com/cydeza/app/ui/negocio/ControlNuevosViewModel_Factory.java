/*
 * Builds ControlNuevosViewModel instances for Dagger from two Providers, one for HistorialApi and
 * one for AuthRepository. Each get() takes one object from each Provider and passes them to
 * newInstance, which calls the constructor.
 */
package com.cydeza.app.ui.negocio;

import com.cydeza.app.data.AuthRepository;
import com.cydeza.app.data.network.HistorialApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlNuevosViewModel_Factory implements Factory<ControlNuevosViewModel> {
  private final Provider<HistorialApi> historialApiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * The order of the parameters here, in create() and in newInstance() must match the constructor:
   * history API first, then repository.
   */
  public ControlNuevosViewModel_Factory(Provider<HistorialApi> historialApiProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.historialApiProvider = historialApiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ControlNuevosViewModel get() {
    // Both Providers are queried on every call, so each call yields a fresh view model. Whether
    // the dependencies are shared depends on each Provider's scope.
    return newInstance(historialApiProvider.get(), authRepositoryProvider.get());
  }

  public static ControlNuevosViewModel_Factory create(Provider<HistorialApi> historialApiProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new ControlNuevosViewModel_Factory(historialApiProvider, authRepositoryProvider);
  }

  public static ControlNuevosViewModel newInstance(HistorialApi historialApi,
      AuthRepository authRepository) {
    return new ControlNuevosViewModel(historialApi, authRepository);
  }
}
