package com.cydeza.app.ui.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Adds AuditoriaViewModel to two Dagger maps under its class key. BindsModule maps the key to the
 * view model typed as ViewModel, and KeyModule maps the same key to true.
 */
public final class AuditoriaViewModel_HiltModules {
  private AuditoriaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AuditoriaViewModel.class)
    public abstract ViewModel binds(AuditoriaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AuditoriaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
