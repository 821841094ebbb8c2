/*
 * Dagger modules that register MetricasViewModel under its class key. BindsModule adds the
 * injected instance to a map of ViewModel, and KeyModule adds true under the same key, so both
 * maps list the same class.
 */
package com.cydeza.app.ui.metricas;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MetricasViewModel_HiltModules {
  private MetricasViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MetricasViewModel.class)
    public abstract ViewModel binds(MetricasViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MetricasViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
