/*
 * Registers ConversacionViewModel with Hilt's ViewModel wiring. BindsModule puts the injected
 * instance into a class-keyed ViewModel map, and KeyModule adds a true entry under the same class
 * key.
 */
package com.cydeza.app.ui.historial;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConversacionViewModel_HiltModules {
  private ConversacionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConversacionViewModel.class)
    public abstract ViewModel binds(ConversacionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConversacionViewModel.class)
    public static boolean provide() {
      // Always true; only the key itself is meaningful.
      return true;
    }
  }
}
