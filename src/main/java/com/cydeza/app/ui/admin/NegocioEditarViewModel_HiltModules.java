/*
 * Registers NegocioEditarViewModel in two Dagger maps under its class key. BindsModule binds the
 * view model as a ViewModel entry, and KeyModule contributes true for the same class.
 */
package com.cydeza.app.ui.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NegocioEditarViewModel_HiltModules {
  private NegocioEditarViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NegocioEditarViewModel.class)
    public abstract ViewModel binds(NegocioEditarViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NegocioEditarViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
