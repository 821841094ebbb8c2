/*
 * Adapts KeyModule's constant true to the Dagger Factory interface, sharing a single factory
 * instance.
 */
package com.cydeza.app.ui.admin;

import dagger.internal.Factory;

public final class RevisionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RevisionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder's instance is created once, when this first loads the holder class, and is
    // reused afterwards.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RevisionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RevisionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RevisionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
