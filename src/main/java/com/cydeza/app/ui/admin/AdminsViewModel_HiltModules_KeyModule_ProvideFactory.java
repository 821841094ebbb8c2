/*
 * Returns true for the AdminsViewModel key by delegating to
 * AdminsViewModel_HiltModules.KeyModule.provide. create always hands back the single instance that
 * the JVM builds in InstanceHolder on first access.
 */
package com.cydeza.app.ui.admin;

import dagger.internal.Factory;

public final class AdminsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdminsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AdminsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
