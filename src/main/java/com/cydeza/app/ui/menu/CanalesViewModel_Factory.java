/*
 * Supplies CanalesViewModel to Dagger, building each instance from a NegocioApi taken from the
 * held provider at get time.
 */
package com.cydeza.app.ui.menu;

import com.cydeza.app.data.network.NegocioApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CanalesViewModel_Factory implements Factory<CanalesViewModel> {
  private final Provider<NegocioApi> apiProvider;

  public CanalesViewModel_Factory(Provider<NegocioApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CanalesViewModel get() {
    // The provider is asked on every call, so the API instance is shared only if its binding is
    // scoped.
    return newInstance(apiProvider.get());
  }

  public static CanalesViewModel_Factory create(Provider<NegocioApi> apiProvider) {
    return new CanalesViewModel_Factory(apiProvider);
  }

  /**
   * Static shortcut for callers that already hold a NegocioApi.
   */
  public static CanalesViewModel newInstance(NegocioApi api) {
    return new CanalesViewModel(api);
  }
}
