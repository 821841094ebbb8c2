/*
 * Supplies true for the NegocioNuevoViewModel key via
 * NegocioNuevoViewModel_HiltModules.KeyModule.provide, and get() boxes the value. create returns
 * the one instance that InstanceHolder builds when it is first touched.
 */
package com.cydeza.app.ui.admin;

import dagger.internal.Factory;

public final class NegocioNuevoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NegocioNuevoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NegocioNuevoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NegocioNuevoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NegocioNuevoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
