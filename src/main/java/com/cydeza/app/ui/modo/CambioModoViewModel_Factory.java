/*
 * Builds CambioModoViewModel instances for Dagger. The factory keeps a Provider of AuthRepository,
 * and each get() takes a repository from it and passes it to newInstance, which calls the
 * constructor.
 */
package com.cydeza.app.ui.modo;

import com.cydeza.app.data.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CambioModoViewModel_Factory implements Factory<CambioModoViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public CambioModoViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public CambioModoViewModel get() {
    // Returns a new view model on every call. Whether the AuthRepository instance is shared
    // depends on the Provider's scope.
    return newInstance(authRepositoryProvider.get());
  }

  public static CambioModoViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new CambioModoViewModel_Factory(authRepositoryProvider);
  }

  public static CambioModoViewModel newInstance(AuthRepository authRepository) {
    return new CambioModoViewModel(authRepository);
  }
}
