/*
 * Registers EquipoViewModel with Hilt's keyed view model maps. KeyModule adds a true flag for the
 * class, and BindsModule adds the instance typed as ViewModel under that same key.
 */
package com.cydeza.app.ui.menu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EquipoViewModel_HiltModules {
  private EquipoViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EquipoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EquipoViewModel.class)
    public abstract ViewModel binds(EquipoViewModel vm);
  }
}
