/*
 * Wraps KeyModule's true result in a Dagger Factory, and shares one instance because it holds no
 * state.
 */
package com.cydeza.app.ui.historial;

import dagger.internal.Factory;

public final class FichaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FichaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder's instance is built once, on the first call, and the same object is returned
    // afterwards.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FichaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FichaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FichaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
