/*
 * Builds an AuthRepository from three dependencies supplied through javax.inject Providers: an
 * AuthApi, a TokenStore and a PendientesWorker.Programador. get() asks each provider for a value
 * at call time, in the order API, store, scheduler. It hands them to newInstance, which calls the
 * constructor. The factory keeps no instance of its own, so each get() builds a new repository.
 */
package com.cydeza.app.data;

import com.cydeza.app.data.network.AuthApi;
import com.cydeza.app.notificaciones.PendientesWorker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<PendientesWorker.Programador> pendientesSchedulerProvider;

  public AuthRepository_Factory(Provider<AuthApi> authApiProvider,
      Provider<TokenStore> tokenStoreProvider,
      Provider<PendientesWorker.Programador> pendientesSchedulerProvider) {
    this.authApiProvider = authApiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.pendientesSchedulerProvider = pendientesSchedulerProvider;
  }

  @Override
  public AuthRepository get() {
    // The providers are resolved here rather than in the constructor, so dependencies are fetched
    // only when a repository is requested.
    return newInstance(authApiProvider.get(), tokenStoreProvider.get(), pendientesSchedulerProvider.get());
  }

  public static AuthRepository_Factory create(Provider<AuthApi> authApiProvider,
      Provider<TokenStore> tokenStoreProvider,
      Provider<PendientesWorker.Programador> pendientesSchedulerProvider) {
    return new AuthRepository_Factory(authApiProvider, tokenStoreProvider, pendientesSchedulerProvider);
  }

  public static AuthRepository newInstance(AuthApi authApi, TokenStore tokenStore,
      PendientesWorker.Programador pendientesScheduler) {
    return new AuthRepository(authApi, tokenStore, pendientesScheduler);
  }
}
