/*
 * Contributes AdminsViewModel to two Dagger maps keyed by its class. BindsModule maps the key to
 * the view model as a ViewModel. KeyModule maps the same key to true.
 */
package com.cydeza.app.ui.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdminsViewModel_HiltModules {
  private AdminsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdminsViewModel.class)
    public abstract ViewModel binds(AdminsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdminsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
