/*
 * Builds RegistroViewModel instances for Dagger from two Providers, one for AuthRepository and one
 * for AppApi. Each get() takes one object from each Provider and passes them to newInstance, which
 * calls the constructor.
 */
package com.cydeza.app.ui.registro;

import com.cydeza.app.data.AuthRepository;
import com.cydeza.app.data.network.AppApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistroViewModel_Factory implements Factory<RegistroViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AppApi> appApiProvider;

  /**
   * The order of the parameters here, in create() and in newInstance() must match the constructor:
   * repository first, then AppApi.
   */
  public RegistroViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<AppApi> appApiProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.appApiProvider = appApiProvider;
  }

  @Override
  public RegistroViewModel get() {
    // Both Providers are queried on every call, so each call yields a fresh view model. Whether
    // the dependencies are shared depends on their scopes.
    return newInstance(authRepositoryProvider.get(), appApiProvider.get());
  }

  public static RegistroViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<AppApi> appApiProvider) {
    return new RegistroViewModel_Factory(authRepositoryProvider, appApiProvider);
  }

  public static RegistroViewModel newInstance(AuthRepository authRepository, AppApi appApi) {
    return new RegistroViewModel(authRepository, appApi);
  }
}
