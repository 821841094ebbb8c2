/*
 * Exposes WebViewModel's KeyModule constant as a Dagger Factory of Boolean, sharing one stateless
 * instance.
 */
package com.cydeza.app.ui.menu;

import dagger.internal.Factory;

public final class WebViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WebViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder idiom creates that instance lazily and thread-safely on the first call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // get boxes this value.
    return WebViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WebViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
