/*
 * Dagger modules that register RegistroViewModel under its class key. BindsModule adds the
 * injected instance to a map of ViewModel, and KeyModule adds true under the same key, so both
 * maps list the same class.
 */
package com.cydeza.app.ui.registro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RegistroViewModel_HiltModules {
  private RegistroViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RegistroViewModel.class)
    public abstract ViewModel binds(RegistroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RegistroViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
