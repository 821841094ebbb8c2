/*
 * Exposes ActividadViewModel's KeyModule constant as a Dagger Factory of Boolean, backed by one
 * shared stateless instance.
 */
package com.cydeza.app.ui.menu;

import dagger.internal.Factory;

public final class ActividadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ActividadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on the first create call, which gives lazy, thread-safe
    // construction of the single instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the value lives in one place; get boxes it.
    return ActividadViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ActividadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActividadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
