/*
 * Wraps CambiarPasswordViewModel's KeyModule constant in a Dagger Factory of Boolean, handing out
 * one shared instance since it holds no state.
 */
package com.cydeza.app.ui.menu;

import dagger.internal.Factory;

public final class CambiarPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CambiarPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder defers creating the instance until the first call, with class
    // initialisation making it thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // get boxes this primitive result.
    return CambiarPasswordViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CambiarPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CambiarPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
