/*
 * Presents EquipoViewModel's KeyModule constant as a Dagger Factory of Boolean through one shared,
 * stateless instance.
 */
package com.cydeza.app.ui.menu;

import dagger.internal.Factory;

public final class EquipoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EquipoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on the first call, giving lazy, thread-safe creation.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the value lives in one place; get boxes it.
    return EquipoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EquipoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EquipoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
