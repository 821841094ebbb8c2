/*
 * A stateless Dagger Factory that supplies the KeyModule flag as a boxed Boolean. create() always
 * returns one shared instance.
 */
package com.cydeza.app.ui.registro;

import dagger.internal.Factory;

public final class RegistroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegistroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegistroViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialised on the first create() call, so the JVM builds this single
     * instance lazily and thread-safely.
     */
    private static final RegistroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegistroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
