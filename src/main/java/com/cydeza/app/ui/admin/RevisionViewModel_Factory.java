/*
 * Builds RevisionViewModel for Dagger from two providers stored at construction. create wraps
 * them, get resolves each, and newInstance passes the results to the constructor in AdminApi,
 * AuthRepository order.
 */
package com.cydeza.app.ui.admin;

import com.cydeza.app.data.AuthRepository;
import com.cydeza.app.data.network.AdminApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RevisionViewModel_Factory implements Factory<RevisionViewModel> {
  private final Provider<AdminApi> adminApiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public RevisionViewModel_Factory(Provider<AdminApi> adminApiProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.adminApiProvider = adminApiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public RevisionViewModel get() {
    // Both providers are asked again on every call rather than cached, so each new view model gets
    // whatever they return at that moment.
    return newInstance(adminApiProvider.get(), authRepositoryProvider.get());
  }

  public static RevisionViewModel_Factory create(Provider<AdminApi> adminApiProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new RevisionViewModel_Factory(adminApiProvider, authRepositoryProvider);
  }

  /**
   * Takes already-resolved dependencies, letting callers construct without any providers.
   */
  public static RevisionViewModel newInstance(AdminApi adminApi, AuthRepository authRepository) {
    return new RevisionViewModel(adminApi, authRepository);
  }
}
