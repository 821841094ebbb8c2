package com.cydeza.app.ui.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Contributes NegocioNuevoViewModel to two Dagger maps keyed by its class. BindsModule maps the
 * key to the view model typed as ViewModel, and KeyModule maps the same key to the constant true.
 */
public final class NegocioNuevoViewModel_HiltModules {
  private NegocioNuevoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NegocioNuevoViewModel.class)
    public abstract ViewModel binds(NegocioNuevoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NegocioNuevoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
