/*
 * Builds NegocioEditarViewModel from suppliers of an AdminApi and a SavedStateHandle. Each get()
 * reads both Providers, api first, and passes the results to newInstance, so every call returns a
 * newly constructed view model.
 */
package com.cydeza.app.ui.admin;

import androidx.lifecycle.SavedStateHandle;

import com.cydeza.app.data.network.AdminApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NegocioEditarViewModel_Factory implements Factory<NegocioEditarViewModel> {
  private final Provider<AdminApi> adminApiProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public NegocioEditarViewModel_Factory(Provider<AdminApi> adminApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.adminApiProvider = adminApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public NegocioEditarViewModel get() {
    // No value is cached here, so each view model receives its own SavedStateHandle lookup from
    // the Provider.
    return newInstance(adminApiProvider.get(), savedStateHandleProvider.get());
  }

  public static NegocioEditarViewModel_Factory create(Provider<AdminApi> adminApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new NegocioEditarViewModel_Factory(adminApiProvider, savedStateHandleProvider);
  }

  public static NegocioEditarViewModel newInstance(AdminApi adminApi,
      SavedStateHandle savedStateHandle) {
    return new NegocioEditarViewModel(adminApi, savedStateHandle);
  }
}
