/*
 * Supplies the Boolean true that ActualizacionViewModel_HiltModules.KeyModule contributes. get and
 * provide both delegate to KeyModule.provide, and get boxes the result. One shared instance lives
 * in InstanceHolder, which the JVM initializes on the first call to create.
 */
package com.cydeza.app.ui.actualizacion;

import dagger.internal.Factory;

public final class ActualizacionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ActualizacionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ActualizacionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ActualizacionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActualizacionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
