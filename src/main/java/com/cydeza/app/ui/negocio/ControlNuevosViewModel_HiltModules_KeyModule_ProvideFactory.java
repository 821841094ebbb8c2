/*
 * A stateless Dagger Factory that supplies the KeyModule flag as a boxed Boolean. create() always
 * returns one shared instance.
 */
package com.cydeza.app.ui.negocio;

import dagger.internal.Factory;

public final class ControlNuevosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ControlNuevosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ControlNuevosViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialised on the first create() call, so the JVM builds this single
     * instance lazily and thread-safely.
     */
    private static final ControlNuevosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ControlNuevosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
