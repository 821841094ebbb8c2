/*
 * Returns true for the NegocioEditarViewModel key by delegating to
 * NegocioEditarViewModel_HiltModules.KeyModule.provide. create always hands out the single
 * instance held by InstanceHolder, which is initialized on first access.
 */
package com.cydeza.app.ui.admin;

import dagger.internal.Factory;

public final class NegocioEditarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NegocioEditarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NegocioEditarViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NegocioEditarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NegocioEditarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
