/*
 * Builds NegocioDetalleViewModel from an AdminApi supplier and a SavedStateHandle supplier. create
 * and the constructor only store the Providers. Each get() pulls one api and one handle, in that
 * order, and passes them to newInstance, which constructs a new view model.
 */
package com.cydeza.app.ui.admin;

import androidx.lifecycle.SavedStateHandle;

import com.cydeza.app.data.network.AdminApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NegocioDetalleViewModel_Factory implements Factory<NegocioDetalleViewModel> {
  private final Provider<AdminApi> adminApiProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public NegocioDetalleViewModel_Factory(Provider<AdminApi> adminApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.adminApiProvider = adminApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public NegocioDetalleViewModel get() {
    // The SavedStateHandle comes from its Provider on every call, so the handle each view model
    // gets is whatever that binding yields at that moment.
    return newInstance(adminApiProvider.get(), savedStateHandleProvider.get());
  }

  public static NegocioDetalleViewModel_Factory create(Provider<AdminApi> adminApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new NegocioDetalleViewModel_Factory(adminApiProvider, savedStateHandleProvider);
  }

  public static NegocioDetalleViewModel newInstance(AdminApi adminApi,
      SavedStateHandle savedStateHandle) {
    return new NegocioDetalleViewModel(adminApi, savedStateHandle);
  }
}
