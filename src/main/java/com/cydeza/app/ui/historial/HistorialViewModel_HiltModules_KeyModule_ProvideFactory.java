/*
 * Adapts KeyModule's constant true to the Dagger Factory interface, with one shared stateless
 * instance.
 */
package com.cydeza.app.ui.historial;

import dagger.internal.Factory;

public final class HistorialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HistorialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, so get and direct callers return the same value.
    return HistorialViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HistorialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistorialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
