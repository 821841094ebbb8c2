/*
 * Builds NegocioViewModel instances for Dagger. The factory keeps a Provider of NegocioApi, and
 * each get() takes an API object from it and passes it to newInstance, which calls the
 * constructor.
 */
package com.cydeza.app.ui.negocio;

import com.cydeza.app.data.network.NegocioApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NegocioViewModel_Factory implements Factory<NegocioViewModel> {
  private final Provider<NegocioApi> negocioApiProvider;

  public NegocioViewModel_Factory(Provider<NegocioApi> negocioApiProvider) {
    this.negocioApiProvider = negocioApiProvider;
  }

  @Override
  public NegocioViewModel get() {
    // Returns a new view model on every call. Whether the NegocioApi object is shared depends on
    // the Provider's scope.
    return newInstance(negocioApiProvider.get());
  }

  public static NegocioViewModel_Factory create(Provider<NegocioApi> negocioApiProvider) {
    return new NegocioViewModel_Factory(negocioApiProvider);
  }

  public static NegocioViewModel newInstance(NegocioApi negocioApi) {
    return new NegocioViewModel(negocioApi);
  }
}
