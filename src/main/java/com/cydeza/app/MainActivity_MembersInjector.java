/*
 * Fills two fields of a MainActivity from two providers, authRepository and pendientesScheduler.
 * Each injectMembers call takes one value from each provider.
 */
package com.cydeza.app;

import com.cydeza.app.data.AuthRepository;
import com.cydeza.app.notificaciones.PendientesWorker;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PendientesWorker.Programador> pendientesSchedulerProvider;

  public MainActivity_MembersInjector(Provider<AuthRepository> authRepositoryProvider,
      Provider<PendientesWorker.Programador> pendientesSchedulerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.pendientesSchedulerProvider = pendientesSchedulerProvider;
  }

  // Static factory that does the same as calling the constructor.
  public static MembersInjector<MainActivity> create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PendientesWorker.Programador> pendientesSchedulerProvider) {
    return new MainActivity_MembersInjector(authRepositoryProvider, pendientesSchedulerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The repository is set before the scheduler. Whether get() returns a shared or a fresh
    // instance depends on the scope of each binding.
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectPendientesScheduler(instance, pendientesSchedulerProvider.get());
  }

  // Writes the field directly, so the field in MainActivity must be reachable from this package.
  // Being static, it can be called without any providers.
  public static void injectAuthRepository(MainActivity instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectPendientesScheduler(MainActivity instance,
      PendientesWorker.Programador pendientesScheduler) {
    instance.pendientesScheduler = pendientesScheduler;
  }
}
