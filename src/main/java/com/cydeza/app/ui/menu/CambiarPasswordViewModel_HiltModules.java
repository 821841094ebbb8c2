/*
 * Registers CambiarPasswordViewModel with Hilt's class-keyed view model maps. KeyModule records a
 * true flag under the class key, and BindsModule maps the same key to the instance upcast to
 * ViewModel.
 */
package com.cydeza.app.ui.menu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CambiarPasswordViewModel_HiltModules {
  private CambiarPasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CambiarPasswordViewModel.class)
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
    @LazyClassKey(CambiarPasswordViewModel.class)
    public abstract ViewModel binds(CambiarPasswordViewModel vm);
  }
}
