/*
 * Places NegocioDetalleViewModel under its class key in two Dagger maps. BindsModule binds the
 * view model as a ViewModel, and KeyModule contributes the constant true under the same key.
 */
package com.cydeza.app.ui.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NegocioDetalleViewModel_HiltModules {
  private NegocioDetalleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NegocioDetalleViewModel.class)
    public abstract ViewModel binds(NegocioDetalleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NegocioDetalleViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
