/*
 * Registers AgendaViewModel with Hilt's ViewModel wiring. BindsModule maps the class key to the
 * injected instance, and KeyModule adds a true entry under that same key.
 */
package com.cydeza.app.ui.agenda;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AgendaViewModel_HiltModules {
  private AgendaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AgendaViewModel.class)
    public abstract ViewModel binds(AgendaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AgendaViewModel.class)
    public static boolean provide() {
      // Constant value; only the key being present matters.
      return true;
    }
  }
}
