/*
 * Registers CanalesViewModel with Hilt's class-keyed maps. KeyModule's true entry flags the class
 * as injectable, and BindsModule puts the view model under the same key as a ViewModel.
 */
package com.cydeza.app.ui.menu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CanalesViewModel_HiltModules {
  private CanalesViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CanalesViewModel.class)
    public static boolean provide() {
      // Presence of the entry is what counts; the value is always true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CanalesViewModel.class)
    public abstract ViewModel binds(CanalesViewModel vm);
  }
}
