/*
 * Dagger modules that register ControlNuevosViewModel under its class key. BindsModule adds the
 * injected instance to a map of ViewModel, and KeyModule adds true under the same key, so both
 * maps list the same class.
 */
package com.cydeza.app.ui.negocio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ControlNuevosViewModel_HiltModules {
  private ControlNuevosViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ControlNuevosViewModel.class)
    public abstract ViewModel binds(ControlNuevosViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ControlNuevosViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
