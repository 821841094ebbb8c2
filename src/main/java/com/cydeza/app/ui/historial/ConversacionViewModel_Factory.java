/*
 * Builds ConversacionViewModel for Dagger from a HistorialApi provider and a SavedStateHandle
 * provider. create wraps them, and get resolves both and passes them through newInstance to the
 * constructor.
 */
package com.cydeza.app.ui.historial;

import androidx.lifecycle.SavedStateHandle;

import com.cydeza.app.data.network.HistorialApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversacionViewModel_Factory implements Factory<ConversacionViewModel> {
  private final Provider<HistorialApi> historialApiProvider;

  /**
   * Supplies the SavedStateHandle, a key-value store of state saved for the view model. It is read
   * from the provider for each instance rather than kept here.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ConversacionViewModel_Factory(Provider<HistorialApi> historialApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.historialApiProvider = historialApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ConversacionViewModel get() {
    // Both providers are queried on each call, so every call returns a new view model.
    return newInstance(historialApiProvider.get(), savedStateHandleProvider.get());
  }

  public static ConversacionViewModel_Factory create(Provider<HistorialApi> historialApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ConversacionViewModel_Factory(historialApiProvider, savedStateHandleProvider);
  }

  /**
   * Constructs directly from resolved values, bypassing the providers.
   */
  public static ConversacionViewModel newInstance(HistorialApi historialApi,
      SavedStateHandle savedStateHandle) {
    return new ConversacionViewModel(historialApi, savedStateHandle);
  }
}
