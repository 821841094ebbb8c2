/*
 * Builds HistorialViewModel for Dagger from a HistorialApi provider and a SavedStateHandle
 * provider held since construction. create wraps them, and get resolves both and passes them
 * through newInstance to the constructor.
 */
package com.cydeza.app.ui.historial;

import androidx.lifecycle.SavedStateHandle;

import com.cydeza.app.data.network.HistorialApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistorialViewModel_Factory implements Factory<HistorialViewModel> {
  private final Provider<HistorialApi> historialApiProvider;

  /**
   * Supplies the SavedStateHandle, the key-value state saved for the view model, read anew for
   * each instance.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public HistorialViewModel_Factory(Provider<HistorialApi> historialApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.historialApiProvider = historialApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HistorialViewModel get() {
    // Providers are not cached, so each call asks both again and returns a new view model.
    return newInstance(historialApiProvider.get(), savedStateHandleProvider.get());
  }

  public static HistorialViewModel_Factory create(Provider<HistorialApi> historialApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HistorialViewModel_Factory(historialApiProvider, savedStateHandleProvider);
  }

  /**
   * Constructs directly from dependencies that are already resolved, skipping the providers.
   */
  public static HistorialViewModel newInstance(HistorialApi historialApi,
      SavedStateHandle savedStateHandle) {
    return new HistorialViewModel(historialApi, savedStateHandle);
  }
}
