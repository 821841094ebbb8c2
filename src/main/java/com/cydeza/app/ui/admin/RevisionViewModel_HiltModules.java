/*
 * Registers RevisionViewModel with Hilt's ViewModel wiring. BindsModule puts the injected instance
 * into a class-keyed ViewModel map, and KeyModule adds a true entry under the same class key.
 */
package com.cydeza.app.ui.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RevisionViewModel_HiltModules {
  private RevisionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RevisionViewModel.class)
    public abstract ViewModel binds(RevisionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RevisionViewModel.class)
    public static boolean provide() {
      // Fixed true; the class key, not the value, is what the entry records.
      return true;
    }
  }
}
