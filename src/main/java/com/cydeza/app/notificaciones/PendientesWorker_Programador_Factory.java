/*
 * Builds PendientesWorker.Programador objects from a Context supplier: create wraps the Provider,
 * and each get() pulls a Context from it and hands it to newInstance, which constructs a fresh
 * Programador.
 */
package com.cydeza.app.notificaciones;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendientesWorker_Programador_Factory implements Factory<PendientesWorker.Programador> {
  private final Provider<Context> contextoProvider;

  public PendientesWorker_Programador_Factory(Provider<Context> contextoProvider) {
    this.contextoProvider = contextoProvider;
  }

  @Override
  public PendientesWorker.Programador get() {
    return newInstance(contextoProvider.get());
  }

  public static PendientesWorker_Programador_Factory create(Provider<Context> contextoProvider) {
    return new PendientesWorker_Programador_Factory(contextoProvider);
  }

  /**
   * Callers that already hold a Context can use this static path without a factory instance or a
   * Provider.
   */
  public static PendientesWorker.Programador newInstance(Context contexto) {
    return new PendientesWorker.Programador(contexto);
  }
}
