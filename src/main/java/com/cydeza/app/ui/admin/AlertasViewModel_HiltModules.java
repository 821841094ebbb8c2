package com.cydeza.app.ui.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers AlertasViewModel under its class key in two Dagger maps. BindsModule exposes the view
 * model as a ViewModel entry, and KeyModule adds the constant true for the same key.
 */
public final class AlertasViewModel_HiltModules {
  private AlertasViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AlertasViewModel.class)
    public abstract ViewModel binds(AlertasViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AlertasViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
