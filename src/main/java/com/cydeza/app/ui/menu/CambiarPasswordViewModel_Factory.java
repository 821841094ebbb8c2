/*
 * Builds CambiarPasswordViewModel for Dagger, pulling an AuthRepository from the held provider on
 * each get. Because the provider is queried every time, repository sharing depends on its scope
 * rather than on this factory.
 */
package com.cydeza.app.ui.menu;

import com.cydeza.app.data.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CambiarPasswordViewModel_Factory implements Factory<CambiarPasswordViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public CambiarPasswordViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public CambiarPasswordViewModel get() {
    // A new view model is made on every call; the factory itself keeps no instance.
    return newInstance(authRepositoryProvider.get());
  }

  public static CambiarPasswordViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new CambiarPasswordViewModel_Factory(authRepositoryProvider);
  }

  // Static constructor wrapper, usable when an AuthRepository is already resolved and no provider
  // is needed.
  public static CambiarPasswordViewModel newInstance(AuthRepository authRepository) {
    return new CambiarPasswordViewModel(authRepository);
  }
}
