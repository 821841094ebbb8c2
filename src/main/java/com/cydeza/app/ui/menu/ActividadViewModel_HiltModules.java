/*
 * Registers ActividadViewModel with Hilt's class-keyed maps. The boolean entry from KeyModule
 * marks the class as injectable, and BindsModule places the instance itself in the ViewModel map.
 */
package com.cydeza.app.ui.menu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActividadViewModel_HiltModules {
  private ActividadViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActividadViewModel.class)
    public static boolean provide() {
      // The value carries no meaning beyond being present; only the key matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActividadViewModel.class)
    public abstract ViewModel binds(ActividadViewModel vm);
  }
}
