/*
 * Adapts CanalesViewModel's KeyModule constant to a Dagger Factory of Boolean, with a single
 * shared instance.
 */
package com.cydeza.app.ui.menu;

import dagger.internal.Factory;

public final class CanalesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CanalesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder idiom builds that instance lazily and thread-safely on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Single source of the value; get boxes it.
    return CanalesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CanalesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CanalesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
