/*
 * Supplies an OkHttpClient from the module's argument-free providePlainOkHttpClient; with no
 * dependencies, create() returns one shared factory instance.
 */
package com.cydeza.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePlainOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return providePlainOkHttpClient();
  }

  public static NetworkModule_ProvidePlainOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient providePlainOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePlainOkHttpClient());
  }

  /**
   * The JVM initializes this holder class on first access from create(), giving one lazily
   * created, thread-safe factory instance.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvidePlainOkHttpClientFactory INSTANCE = new NetworkModule_ProvidePlainOkHttpClientFactory();
  }
}
