/*
 * Registers ActualizacionViewModel in two Dagger multibound maps under the same class key.
 * BindsModule puts the view model, typed as ViewModel, into a map of ViewModel entries. KeyModule
 * puts true into a map of Boolean entries.
 */
package com.cydeza.app.ui.actualizacion;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActualizacionViewModel_HiltModules {
  private ActualizacionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActualizacionViewModel.class)
    public abstract ViewModel binds(ActualizacionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActualizacionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
