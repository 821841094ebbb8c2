/*
 * Builds FichaViewModel for Dagger from stored HistorialApi and SavedStateHandle providers. create
 * wraps the providers, get resolves both, and newInstance calls the constructor with them in that
 * order.
 */
package com.cydeza.app.ui.historial;

import androidx.lifecycle.SavedStateHandle;

import com.cydeza.app.data.network.HistorialApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FichaViewModel_Factory implements Factory<FichaViewModel> {
  private final Provider<HistorialApi> historialApiProvider;

  /**
   * Provides the SavedStateHandle holding the view model's saved key-value state; it is fetched
   * fresh for each instance built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FichaViewModel_Factory(Provider<HistorialApi> historialApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.historialApiProvider = historialApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FichaViewModel get() {
    // Each call resolves both providers again and produces a distinct view model.
    return newInstance(historialApiProvider.get(), savedStateHandleProvider.get());
  }

  public static FichaViewModel_Factory create(Provider<HistorialApi> historialApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FichaViewModel_Factory(historialApiProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers construct with dependencies they have already resolved.
   */
  public static FichaViewModel newInstance(HistorialApi historialApi,
      SavedStateHandle savedStateHandle) {
    return new FichaViewModel(historialApi, savedStateHandle);
  }
}
