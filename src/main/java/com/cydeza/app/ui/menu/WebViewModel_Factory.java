/*
 * Supplies WebViewModel to Dagger, building each one from a NegocioApi that the stored provider
 * resolves at get time.
 */
package com.cydeza.app.ui.menu;

import com.cydeza.app.data.network.NegocioApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class WebViewModel_Factory implements Factory<WebViewModel> {
  private final Provider<NegocioApi> apiProvider;

  public WebViewModel_Factory(Provider<NegocioApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WebViewModel get() {
    // Calling the provider each time leaves instance sharing up to the binding's scope.
    return newInstance(apiProvider.get());
  }

  public static WebViewModel_Factory create(Provider<NegocioApi> apiProvider) {
    return new WebViewModel_Factory(apiProvider);
  }

  /**
   * Static shortcut when a NegocioApi is already resolved.
   */
  public static WebViewModel newInstance(NegocioApi api) {
    return new WebViewModel(api);
  }
}
