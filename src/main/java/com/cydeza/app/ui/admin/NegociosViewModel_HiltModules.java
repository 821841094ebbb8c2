/*
 * Registers NegociosViewModel with Hilt's ViewModel wiring. BindsModule places the injected
 * instance in a class-keyed ViewModel map, and KeyModule adds a true entry under the same class
 * key.
 */
package com.cydeza.app.ui.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NegociosViewModel_HiltModules {
  /**
   * Private, so the holder is never instantiated; it only groups the two modules.
   */
  private NegociosViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NegociosViewModel.class)
    public abstract ViewModel binds(NegociosViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NegociosViewModel.class)
    public static boolean provide() {
      // Constant true: the entry carries no data beyond its key.
      return true;
    }
  }
}
