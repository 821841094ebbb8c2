/*
 * Serves KeyModule's constant true through a Dagger Factory, keeping one shared instance because
 * the factory is stateless.
 */
package com.cydeza.app.ui.agenda;

import dagger.internal.Factory;

public final class AgendaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AgendaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Forwards to the module method, so both access paths return the same result.
    return AgendaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AgendaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AgendaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
