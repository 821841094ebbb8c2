/*
 * Builds MenuViewModel for Dagger, taking an AuthRepository from the stored provider on each get.
 * The factory keeps no view model itself, so each call yields a new one.
 */
package com.cydeza.app.ui.menu;

import com.cydeza.app.data.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MenuViewModel_Factory implements Factory<MenuViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public MenuViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public MenuViewModel get() {
    // The repository is resolved at call time; whether it is shared depends on the provider's
    // scope.
    return newInstance(authRepositoryProvider.get());
  }

  public static MenuViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new MenuViewModel_Factory(authRepositoryProvider);
  }

  // Static wrapper for callers that already hold an AuthRepository.
  public static MenuViewModel newInstance(AuthRepository authRepository) {
    return new MenuViewModel(authRepository);
  }
}
