/*
 * Dagger factory that builds an OkHttpClient on demand: get() pulls an AuthInterceptor and a
 * TokenAuthenticator from their providers and passes them to NetworkModule.provideOkHttpClient.
 * The constructor and create() only store the two providers, so nothing is resolved until get()
 * runs. The static provideOkHttpClient can also be called directly with ready instances, and it
 * throws instead of returning null.
 */
package com.cydeza.app.di;

import com.cydeza.app.data.network.AuthInterceptor;
import com.cydeza.app.data.network.TokenAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies the authenticated OkHttpClient, built from AuthInterceptor and TokenAuthenticator; the
 * unqualified ApiV2 is built on it.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<TokenAuthenticator> authenticatorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call asks both providers again, so whether a shared client comes back depends on how
    // those providers and the module binding are scoped.
    return provideOkHttpClient(authInterceptorProvider.get(), authenticatorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authInterceptorProvider, authenticatorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor,
      TokenAuthenticator authenticator) {
    // Goes through the module's INSTANCE; checkNotNullFromProvides throws a NullPointerException
    // if the module ever returns null, so callers always get a client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authInterceptor, authenticator));
  }
}
