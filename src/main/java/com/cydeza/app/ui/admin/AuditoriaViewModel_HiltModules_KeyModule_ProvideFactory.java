/*
 * Yields true for the AuditoriaViewModel key through
 * AuditoriaViewModel_HiltModules.KeyModule.provide. Every create call returns the one instance
 * held in InstanceHolder, which is built on first access.
 */
package com.cydeza.app.ui.admin;

import dagger.internal.Factory;

public final class AuditoriaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuditoriaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuditoriaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AuditoriaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuditoriaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
