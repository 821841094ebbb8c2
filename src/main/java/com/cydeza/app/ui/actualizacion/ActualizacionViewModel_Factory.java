/*
 * Builds ActualizacionViewModel from three suppliers: an AppApi, a TokenStore and a Context.
 * create only stores the three Providers. Each get() then asks all three for a value, in that
 * order, and passes them to newInstance, so every call yields a new view model. The Providers are
 * read when get() runs, not when the factory is built.
 */
package com.cydeza.app.ui.actualizacion;

import android.content.Context;

import com.cydeza.app.data.TokenStore;
import com.cydeza.app.data.network.AppApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActualizacionViewModel_Factory implements Factory<ActualizacionViewModel> {
  private final Provider<AppApi> appApiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<Context> contextoProvider;

  public ActualizacionViewModel_Factory(Provider<AppApi> appApiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Context> contextoProvider) {
    this.appApiProvider = appApiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.contextoProvider = contextoProvider;
  }

  @Override
  public ActualizacionViewModel get() {
    return newInstance(appApiProvider.get(), tokenStoreProvider.get(), contextoProvider.get());
  }

  public static ActualizacionViewModel_Factory create(Provider<AppApi> appApiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<Context> contextoProvider) {
    return new ActualizacionViewModel_Factory(appApiProvider, tokenStoreProvider, contextoProvider);
  }

  public static ActualizacionViewModel newInstance(AppApi appApi, TokenStore tokenStore,
      Context contexto) {
    // Takes ready instances and calls the constructor directly, without going through any
    // Provider.
    return new ActualizacionViewModel(appApi, tokenStore, contexto);
  }
}
