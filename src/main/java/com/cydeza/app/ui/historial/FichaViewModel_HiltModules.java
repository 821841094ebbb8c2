/*
 * Registers FichaViewModel with Hilt's ViewModel wiring. BindsModule maps its class key to the
 * injected instance, and KeyModule adds a true entry under that key.
 */
package com.cydeza.app.ui.historial;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FichaViewModel_HiltModules {
  private FichaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FichaViewModel.class)
    public abstract ViewModel binds(FichaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FichaViewModel.class)
    public static boolean provide() {
      // Fixed true; the entry records only the class key.
      return true;
    }
  }
}
