/*
 * Builds AgendaViewModel for Dagger from four providers kept from construction: TurnosApi,
 * AgendaApi, AuthRepository and an Android Context. create wraps the providers, and get resolves
 * all four and hands them to newInstance, which calls the constructor directly.
 */
package com.cydeza.app.ui.agenda;

import android.content.Context;

import com.cydeza.app.data.AuthRepository;
import com.cydeza.app.data.network.AgendaApi;
import com.cydeza.app.data.network.TurnosApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgendaViewModel_Factory implements Factory<AgendaViewModel> {
  private final Provider<TurnosApi> turnosApiProvider;

  private final Provider<AgendaApi> agendaApiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * Supplies the Context passed as the fourth constructor argument.
   */
  private final Provider<Context> contextoProvider;

  public AgendaViewModel_Factory(Provider<TurnosApi> turnosApiProvider,
      Provider<AgendaApi> agendaApiProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<Context> contextoProvider) {
    this.turnosApiProvider = turnosApiProvider;
    this.agendaApiProvider = agendaApiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.contextoProvider = contextoProvider;
  }

  @Override
  public AgendaViewModel get() {
    // The providers are resolved left to right on every call and a new view model is built each
    // time; the argument order must match newInstance's parameters.
    return newInstance(turnosApiProvider.get(), agendaApiProvider.get(), authRepositoryProvider.get(), contextoProvider.get());
  }

  public static AgendaViewModel_Factory create(Provider<TurnosApi> turnosApiProvider,
      Provider<AgendaApi> agendaApiProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<Context> contextoProvider) {
    return new AgendaViewModel_Factory(turnosApiProvider, agendaApiProvider, authRepositoryProvider, contextoProvider);
  }

  /**
   * Takes already-resolved dependencies, so the view model can be built without any providers.
   */
  public static AgendaViewModel newInstance(TurnosApi turnosApi, AgendaApi agendaApi,
      AuthRepository authRepository, Context contexto) {
    return new AgendaViewModel(turnosApi, agendaApi, authRepository, contexto);
  }
}
