/*
 * Builds the app's Hilt dependency graph: a root singleton component plus nested components for
 * activity-retained state, activities, view models, fragments, views and services. Control starts
 * at builder().build(), which creates SingletonCImpl; that component hands out child builders, and
 * each child keeps references to its parents so it can reach their providers. App-wide objects are
 * created lazily on the first get() through a switch keyed by an integer id, and DoubleCheck
 * caches each so it is built at most once per root component. View models are built fresh on every
 * request, drawing their dependencies from those cached singletons. Two HTTP stacks are wired: an
 * authenticated one and a plain one that the authenticator itself relies on.
 */
package com.cydeza.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.cydeza.app.data.AuthRepository;
import com.cydeza.app.data.TokenStore;
import com.cydeza.app.data.network.ActividadApi;
import com.cydeza.app.data.network.AdminApi;
import com.cydeza.app.data.network.AgendaApi;
import com.cydeza.app.data.network.AppApi;
import com.cydeza.app.data.network.AuthApi;
import com.cydeza.app.data.network.AuthInterceptor;
import com.cydeza.app.data.network.DashboardApi;
import com.cydeza.app.data.network.EquipoApi;
import com.cydeza.app.data.network.HistorialApi;
import com.cydeza.app.data.network.NegocioApi;
import com.cydeza.app.data.network.TokenAuthenticator;
import com.cydeza.app.data.network.TurnosApi;
import com.cydeza.app.data.network.ZonaNegocio;
import com.cydeza.app.data.v2.ApiV2;
import com.cydeza.app.di.NetworkModule_ProvideActividadApiFactory;
import com.cydeza.app.di.NetworkModule_ProvideAdminApiFactory;
import com.cydeza.app.di.NetworkModule_ProvideAgendaApiFactory;
import com.cydeza.app.di.NetworkModule_ProvideApiV2Factory;
import com.cydeza.app.di.NetworkModule_ProvideAppApiFactory;
import com.cydeza.app.di.NetworkModule_ProvideAuthApiFactory;
import com.cydeza.app.di.NetworkModule_ProvideDashboardApiFactory;
import com.cydeza.app.di.NetworkModule_ProvideEquipoApiFactory;
import com.cydeza.app.di.NetworkModule_ProvideHistorialApiFactory;
import com.cydeza.app.di.NetworkModule_ProvideNegocioApiFactory;
import com.cydeza.app.di.NetworkModule_ProvideOkHttpClientFactory;
import com.cydeza.app.di.NetworkModule_ProvidePlainApiV2Factory;
import com.cydeza.app.di.NetworkModule_ProvidePlainAuthApiFactory;
import com.cydeza.app.di.NetworkModule_ProvidePlainOkHttpClientFactory;
import com.cydeza.app.di.NetworkModule_ProvideTurnosApiFactory;
import com.cydeza.app.di.NetworkModule_ProvideZonaNegocioFactory;
import com.cydeza.app.notificaciones.PendientesWorker;
import com.cydeza.app.ui.actualizacion.ActualizacionViewModel;
import com.cydeza.app.ui.actualizacion.ActualizacionViewModel_HiltModules;
import com.cydeza.app.ui.admin.AdminViewModel;
import com.cydeza.app.ui.admin.AdminViewModel_HiltModules;
import com.cydeza.app.ui.admin.AdminsViewModel;
import com.cydeza.app.ui.admin.AdminsViewModel_HiltModules;
import com.cydeza.app.ui.admin.AlertasViewModel;
import com.cydeza.app.ui.admin.AlertasViewModel_HiltModules;
import com.cydeza.app.ui.admin.AuditoriaViewModel;
import com.cydeza.app.ui.admin.AuditoriaViewModel_HiltModules;
import com.cydeza.app.ui.admin.NegocioDetalleViewModel;
import com.cydeza.app.ui.admin.NegocioDetalleViewModel_HiltModules;
import com.cydeza.app.ui.admin.NegocioEditarViewModel;
import com.cydeza.app.ui.admin.NegocioEditarViewModel_HiltModules;
import com.cydeza.app.ui.admin.NegocioNuevoViewModel;
import com.cydeza.app.ui.admin.NegocioNuevoViewModel_HiltModules;
import com.cydeza.app.ui.admin.NegociosViewModel;
import com.cydeza.app.ui.admin.NegociosViewModel_HiltModules;
import com.cydeza.app.ui.admin.PreciosViewModel;
import com.cydeza.app.ui.admin.PreciosViewModel_HiltModules;
import com.cydeza.app.ui.admin.RevisionViewModel;
import com.cydeza.app.ui.admin.RevisionViewModel_HiltModules;
import com.cydeza.app.ui.agenda.AgendaViewModel;
import com.cydeza.app.ui.agenda.AgendaViewModel_HiltModules;
import com.cydeza.app.ui.historial.ConversacionViewModel;
import com.cydeza.app.ui.historial.ConversacionViewModel_HiltModules;
import com.cydeza.app.ui.historial.FichaViewModel;
import com.cydeza.app.ui.historial.FichaViewModel_HiltModules;
import com.cydeza.app.ui.historial.HistorialViewModel;
import com.cydeza.app.ui.historial.HistorialViewModel_HiltModules;
import com.cydeza.app.ui.home.HomeViewModel;
import com.cydeza.app.ui.home.HomeViewModel_HiltModules;
import com.cydeza.app.ui.login.LoginViewModel;
import com.cydeza.app.ui.login.LoginViewModel_HiltModules;
import com.cydeza.app.ui.menu.ActividadViewModel;
import com.cydeza.app.ui.menu.ActividadViewModel_HiltModules;
import com.cydeza.app.ui.menu.CambiarPasswordViewModel;
import com.cydeza.app.ui.menu.CambiarPasswordViewModel_HiltModules;
import com.cydeza.app.ui.menu.CanalesViewModel;
import com.cydeza.app.ui.menu.CanalesViewModel_HiltModules;
import com.cydeza.app.ui.menu.EquipoViewModel;
import com.cydeza.app.ui.menu.EquipoViewModel_HiltModules;
import com.cydeza.app.ui.menu.MenuViewModel;
import com.cydeza.app.ui.menu.MenuViewModel_HiltModules;
import com.cydeza.app.ui.menu.WebViewModel;
import com.cydeza.app.ui.menu.WebViewModel_HiltModules;
import com.cydeza.app.ui.metricas.MetricasViewModel;
import com.cydeza.app.ui.metricas.MetricasViewModel_HiltModules;
import com.cydeza.app.ui.modo.CambioModoViewModel;
import com.cydeza.app.ui.modo.CambioModoViewModel_HiltModules;
import com.cydeza.app.ui.negocio.ControlNuevosViewModel;
import com.cydeza.app.ui.negocio.ControlNuevosViewModel_HiltModules;
import com.cydeza.app.ui.negocio.NegocioViewModel;
import com.cydeza.app.ui.negocio.NegocioViewModel_HiltModules;
import com.cydeza.app.ui.registro.RegistroViewModel;
import com.cydeza.app.ui.registro.RegistroViewModel_HiltModules;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.KeepFieldType;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * These suppressions cover the raw Provider casts in the view-model map and the unchecked (T)
 * casts returned by every SwitchingProvider.get() switch below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerAngelaApp_HiltComponents_SingletonC {
  // The outer class has no instances; it only groups the component classes, and callers go through
  // builder().
  private DaggerAngelaApp_HiltComponents_SingletonC() {
  }

  // Entry point for creating the root graph; the returned Builder must receive an
  // ApplicationContextModule before build() succeeds.
  public static Builder builder() {
    // Each call gives a separate Builder, so graphs built from different builders share no
    // singletons.
    return new Builder();
  }

  // Builder for the root component; its only input is the module that supplies the application
  // Context.
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() checks for that.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * checkNotNull rejects a null module right here, so the failure points at the caller rather
     * than at a later build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      // Returns this so the module can be set and build() chained in one expression.
      return this;
    }

    public AngelaApp_HiltComponents.SingletonC build() {
      // Throws if applicationContextModule(...) was never called, so no component can exist
      // without a Context source.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Every build() makes a new SingletonCImpl; "singleton" objects are shared only within one
      // such instance.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Application-lifetime component: it owns every app-wide provider and is the parent that all
  // child components call back into through their singletonCImpl field.
  private static final class SingletonCImpl extends AngelaApp_HiltComponents.SingletonC {
    /**
     * Supplies the application Context to TokenStore, PendientesWorker.Programador and the view
     * models that take a Context; read at get() time, not during initialize().
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference passed to every SwitchingProvider and child builder so their code can read
     * this component's provider fields.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * One TokenStore is shared by the interceptor, the authenticator, both AuthApi variants,
     * AuthRepository and several view models, so they all read and write the same stored values.
     */
    private Provider<TokenStore> tokenStoreProvider;

    /**
     * Authenticated client (id 2), built from authInterceptor() and tokenAuthenticator().
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * ApiV2 over the authenticated client (id 1); AdminApi, TurnosApi, the authenticated AuthApi
     * and every other API provider except the plain pair derive from it.
     */
    private Provider<ApiV2> provideApiV2Provider;

    /**
     * AdminApi (id 0), built from the authenticated ApiV2; used by the admin view models and
     * exposed through adminApi().
     */
    private Provider<AdminApi> provideAdminApiProvider;

    /**
     * TurnosApi (id 7), exposed through turnosApi() and given to AgendaViewModel and
     * HomeViewModel.
     */
    private Provider<TurnosApi> provideTurnosApiProvider;

    /**
     * Plain client with no interceptor or authenticator (id 6); the leaf of the plain chain.
     */
    private Provider<OkHttpClient> providePlainOkHttpClientProvider;

    /**
     * ApiV2 over the plain client (id 5); its only consumer is providePlainAuthApiProvider.
     */
    private Provider<ApiV2> providePlainApiV2Provider;

    /**
     * AuthApi over the plain stack (id 4); consumed only by tokenAuthenticator().
     */
    private Provider<AuthApi> providePlainAuthApiProvider;

    /**
     * AuthApi over the authenticated stack (id 9); consumed only by AuthRepository.
     */
    private Provider<AuthApi> provideAuthApiProvider;

    /**
     * One Programador instance is given both to AuthRepository and to MainActivity's field
     * injection.
     */
    private Provider<PendientesWorker.Programador> programadorProvider;

    /**
     * Shared AuthRepository (id 8), used by MainActivity and by many view models, so session state
     * held there is common to all of them.
     */
    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<ActividadApi> provideActividadApiProvider;

    private Provider<AppApi> provideAppApiProvider;

    private Provider<AgendaApi> provideAgendaApiProvider;

    /**
     * ZonaNegocio (id 14) is derived from the authenticated ApiV2 and consumed only by the
     * AgendaApi provider.
     */
    private Provider<ZonaNegocio> provideZonaNegocioProvider;

    private Provider<NegocioApi> provideNegocioApiProvider;

    private Provider<HistorialApi> provideHistorialApiProvider;

    private Provider<EquipoApi> provideEquipoApiProvider;

    private Provider<DashboardApi> provideDashboardApiProvider;

    /**
     * Only wires providers; nothing is constructed until some get() is called, so building the
     * component makes no network clients or stores.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      // Must be assigned here because cases 3 and 10 and several view-model cases read this field
      // when they run.
      this.applicationContextModule = applicationContextModuleParam;
      // After this call every provider field is non-null, which the switch cases rely on since
      // they dereference sibling providers without checks.
      initialize(applicationContextModuleParam);

    }

    /**
     * Not cached itself: each call makes a new AuthInterceptor, but its only caller is case 2,
     * whose result DoubleCheck caches, so one interceptor exists per component in practice.
     */
    private AuthInterceptor authInterceptor() {
      // Reads the same cached TokenStore that every other consumer of tokenStoreProvider receives.
      return new AuthInterceptor(tokenStoreProvider.get());
    }

    /**
     * Uses the plain AuthApi (id 4) instead of provideAuthApiProvider (id 9). Id 9 needs the
     * authenticated ApiV2, which needs the authenticated OkHttpClient, which needs this
     * authenticator, so taking id 9 here would make the client's construction depend on itself and
     * recurse without end.
     */
    private TokenAuthenticator tokenAuthenticator() {
      // Like authInterceptor(), called only from case 2, so in practice one authenticator exists
      // per component.
      return new TokenAuthenticator(tokenStoreProvider.get(), providePlainAuthApiProvider.get());
    }

    /**
     * Wraps each SwitchingProvider in DoubleCheck, which memoizes the first result so every
     * binding here is built at most once. Assignment order does not matter because no get() runs
     * here; the id given to each wrapper is what picks its case in SwitchingProvider.get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Ids are not in field order: TokenStore is 3 while AdminApi is 0. A new binding needs a
      // fresh id and a matching case, or its get() ends in the AssertionError default.
      this.tokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<TokenStore>(singletonCImpl, 3));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 2));
      this.provideApiV2Provider = DoubleCheck.provider(new SwitchingProvider<ApiV2>(singletonCImpl, 1));
      // Example of the lazy chain: the first adminApi() call runs case 0, which pulls case 1, then
      // case 2, which pulls 3 for the TokenStore and 4, 5, 6 for the plain stack; later calls
      // return the cached AdminApi directly.
      this.provideAdminApiProvider = DoubleCheck.provider(new SwitchingProvider<AdminApi>(singletonCImpl, 0));
      this.provideTurnosApiProvider = DoubleCheck.provider(new SwitchingProvider<TurnosApi>(singletonCImpl, 7));
      this.providePlainOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 6));
      this.providePlainApiV2Provider = DoubleCheck.provider(new SwitchingProvider<ApiV2>(singletonCImpl, 5));
      this.providePlainAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthApi>(singletonCImpl, 4));
      // Shares id-9 semantics with the plain AuthApi's type but not its instance: two distinct
      // AuthApi objects exist, one per HTTP stack.
      this.provideAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthApi>(singletonCImpl, 9));
      this.programadorProvider = DoubleCheck.provider(new SwitchingProvider<PendientesWorker.Programador>(singletonCImpl, 10));
      // Assigned after programadorProvider and provideAuthApiProvider, though case 8 only reads
      // them at get() time, so the order is not required.
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 8));
      this.provideActividadApiProvider = DoubleCheck.provider(new SwitchingProvider<ActividadApi>(singletonCImpl, 11));
      this.provideAppApiProvider = DoubleCheck.provider(new SwitchingProvider<AppApi>(singletonCImpl, 12));
      this.provideZonaNegocioProvider = DoubleCheck.provider(new SwitchingProvider<ZonaNegocio>(singletonCImpl, 14));
      this.provideAgendaApiProvider = DoubleCheck.provider(new SwitchingProvider<AgendaApi>(singletonCImpl, 13));
      this.provideNegocioApiProvider = DoubleCheck.provider(new SwitchingProvider<NegocioApi>(singletonCImpl, 15));
      this.provideHistorialApiProvider = DoubleCheck.provider(new SwitchingProvider<HistorialApi>(singletonCImpl, 16));
      this.provideEquipoApiProvider = DoubleCheck.provider(new SwitchingProvider<EquipoApi>(singletonCImpl, 17));
      this.provideDashboardApiProvider = DoubleCheck.provider(new SwitchingProvider<DashboardApi>(singletonCImpl, 18));
    }

    /**
     * Empty: nothing is injected into AngelaApp by this component.
     */
    @Override
    public void injectAngelaApp(AngelaApp angelaApp) {
    }

    /**
     * Returns an empty set, so this graph contributes no value for that flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Gives a fresh builder each call; Hilt must supply a SavedStateHandleHolder before build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Gives a fresh builder each call; build() requires the Service to be set.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Entry-point accessor: returns the cached AdminApi, the same instance the admin view models
     * receive.
     */
    @Override
    public AdminApi adminApi() {
      return provideAdminApiProvider.get();
    }

    /**
     * Entry-point accessor for the shared TokenStore; calling it first builds the store without
     * touching any network provider.
     */
    @Override
    public TokenStore tokenStore() {
      return tokenStoreProvider.get();
    }

    /**
     * Entry-point accessor for the cached TurnosApi; the first call builds the authenticated stack
     * if it does not exist yet.
     */
    @Override
    public TurnosApi turnosApi() {
      return provideTurnosApiProvider.get();
    }

    /**
     * One provider class serves all 19 root bindings; get() switches on id. It does no caching
     * itself, because the DoubleCheck wrapper from initialize() does that.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Back-reference used to reach sibling providers and the context module.
       */
      private final SingletonCImpl singletonCImpl;

      /**
       * Must be one of 0..18; anything else reaches the default branch and throws.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case fetches its inputs through sibling providers rather than constructing them, so
        // shared dependencies such as ApiV2 and TokenStore stay single instances.
        switch (id) {
          case 0: // com.cydeza.app.data.network.AdminApi 
          // AdminApi is derived from the authenticated ApiV2.
          return (T) NetworkModule_ProvideAdminApiFactory.provideAdminApi(singletonCImpl.provideApiV2Provider.get());

          case 1: // com.cydeza.app.data.v2.ApiV2 
          // ApiV2 takes whichever OkHttpClient it is given; this one is the authenticated client
          // from id 2.
          return (T) NetworkModule_ProvideApiV2Factory.provideApiV2(singletonCImpl.provideOkHttpClientProvider.get());

          case 2: // okhttp3.OkHttpClient 
          // Both helper calls build new objects, and tokenAuthenticator() pulls the whole plain
          // chain (ids 4, 5, 6), so the first authenticated request path builds both stacks.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.authInterceptor(), singletonCImpl.tokenAuthenticator());

          case 3: // com.cydeza.app.data.TokenStore 
          // TokenStore depends only on the application Context, so it can be built without any
          // network setup.
          return (T) new TokenStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.cydeza.app.data.network.AuthApi 
          // The plain AuthApi still receives the shared TokenStore, the same instance the
          // interceptor reads.
          return (T) NetworkModule_ProvidePlainAuthApiFactory.providePlainAuthApi(singletonCImpl.providePlainApiV2Provider.get(), singletonCImpl.tokenStoreProvider.get());

          case 5: // com.cydeza.app.data.v2.ApiV2 
          // ApiV2 built over the plain client from id 6.
          return (T) NetworkModule_ProvidePlainApiV2Factory.providePlainApiV2(singletonCImpl.providePlainOkHttpClientProvider.get());

          case 6: // okhttp3.OkHttpClient 
          // Takes no inputs, which ends the dependency chain for the plain stack.
          return (T) NetworkModule_ProvidePlainOkHttpClientFactory.providePlainOkHttpClient();

          case 7: // com.cydeza.app.data.network.TurnosApi 
          // TurnosApi is derived from the authenticated ApiV2.
          return (T) NetworkModule_ProvideTurnosApiFactory.provideTurnosApi(singletonCImpl.provideApiV2Provider.get());

          case 8: // com.cydeza.app.data.AuthRepository 
          // AuthRepository pulls the authenticated AuthApi (id 9), TokenStore and Programador; its
          // first get() can therefore build the whole authenticated stack.
          return (T) new AuthRepository(singletonCImpl.provideAuthApiProvider.get(), singletonCImpl.tokenStoreProvider.get(), singletonCImpl.programadorProvider.get());

          case 9: // com.cydeza.app.data.network.AuthApi 
          // The authenticated AuthApi is built from the authenticated ApiV2 and the shared
          // TokenStore.
          return (T) NetworkModule_ProvideAuthApiFactory.provideAuthApi(singletonCImpl.provideApiV2Provider.get(), singletonCImpl.tokenStoreProvider.get());

          case 10: // com.cydeza.app.notificaciones.PendientesWorker.Programador 
          // Programador only needs the application Context.
          return (T) new PendientesWorker.Programador(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // com.cydeza.app.data.network.ActividadApi 
          return (T) NetworkModule_ProvideActividadApiFactory.provideActividadApi(singletonCImpl.provideApiV2Provider.get());

          case 12: // com.cydeza.app.data.network.AppApi 
          return (T) NetworkModule_ProvideAppApiFactory.provideAppApi(singletonCImpl.provideApiV2Provider.get());

          case 13: // com.cydeza.app.data.network.AgendaApi 
          // AgendaApi needs ZonaNegocio (id 14), itself built from ApiV2, so both are backed by
          // the same cached ApiV2.
          return (T) NetworkModule_ProvideAgendaApiFactory.provideAgendaApi(singletonCImpl.provideApiV2Provider.get(), singletonCImpl.provideZonaNegocioProvider.get());

          case 14: // com.cydeza.app.data.network.ZonaNegocio 
          // ZonaNegocio is derived from the authenticated ApiV2.
          return (T) NetworkModule_ProvideZonaNegocioFactory.provideZonaNegocio(singletonCImpl.provideApiV2Provider.get());

          case 15: // com.cydeza.app.data.network.NegocioApi 
          return (T) NetworkModule_ProvideNegocioApiFactory.provideNegocioApi(singletonCImpl.provideApiV2Provider.get());

          case 16: // com.cydeza.app.data.network.HistorialApi 
          return (T) NetworkModule_ProvideHistorialApiFactory.provideHistorialApi(singletonCImpl.provideApiV2Provider.get());

          case 17: // com.cydeza.app.data.network.EquipoApi 
          return (T) NetworkModule_ProvideEquipoApiFactory.provideEquipoApi(singletonCImpl.provideApiV2Provider.get());

          case 18: // com.cydeza.app.data.network.DashboardApi 
          return (T) NetworkModule_ProvideDashboardApiFactory.provideDashboardApi(singletonCImpl.provideApiV2Provider.get());

          // Not reached with the ids assigned in initialize(); an id with no case fails loudly
          // instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builder for the activity-retained component; the holder is required.
  private static final class ActivityRetainedCBuilder implements AngelaApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Null until savedStateHandleHolder(...) is called; build() checks it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected immediately rather than at build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public AngelaApp_HiltComponents.ActivityRetainedC build() {
      // Throws if the holder was never supplied.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each build() gives a new retained component sharing the same singleton parent.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Component that lives with an activity's retained state; its one binding is the
  // ActivityRetainedLifecycle, and it creates activity components.
  private static final class ActivityRetainedCImpl extends AngelaApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference given to child builders and the switch provider.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so everyone within this retained component sees one lifecycle
     * object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Id 0 is the only id this component's switch handles.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // New builder per call; every activity component made from it shares this retained component
      // and, through it, the root singletons.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the cached lifecycle, creating it on the first call.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-case switch provider for this scope; other ids throw.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle object takes no inputs from this graph.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 fails with AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builder for service components; the Service is required.
  private static final class ServiceCBuilder implements AngelaApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Null is rejected immediately rather than at build().
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AngelaApp_HiltComponents.ServiceC build() {
      // Throws if service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Service-scope component: it keeps only the singleton parent and declares no bindings or
  // injection methods of its own.
  private static final class ServiceCImpl extends AngelaApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Builder for activity components; the retained parent is fixed at construction and the Activity
  // is required.
  private static final class ActivityCBuilder implements AngelaApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null is rejected immediately rather than at build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AngelaApp_HiltComponents.ActivityC build() {
      // Throws if activity(...) was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each activity instance gets its own component, linked to the shared retained and singleton
      // components.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Activity-scope component: it injects MainActivity and gives Hilt the key set and builder it
  // uses to create view models.
  private static final class ActivityCImpl extends AngelaApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Public injection point; the work happens in injectMainActivity2.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the key map with a fresh ViewModelCBuilder; every view model made through the
      // resulting factory gets its own ViewModelCImpl built from the same singleton and retained
      // components.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Holds 28 entries, one per view-model class, matching the 28 in getHiltViewModelMap;
      // capacity 28 equals the number of put calls. Keys are class-name strings from
      // LazyClassKeyProvider, and LazyClassKeyMap looks them up by Class name, so a string that
      // does not match a class name exactly never matches. Values come from each
      // KeyModule.provide().
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(28).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_ActividadViewModel, ActividadViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_actualizacion_ActualizacionViewModel, ActualizacionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_AdminViewModel, AdminViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_AdminsViewModel, AdminsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_agenda_AgendaViewModel, AgendaViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_AlertasViewModel, AlertasViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_AuditoriaViewModel, AuditoriaViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_CambiarPasswordViewModel, CambiarPasswordViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_modo_CambioModoViewModel, CambioModoViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_CanalesViewModel, CanalesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_negocio_ControlNuevosViewModel, ControlNuevosViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_historial_ConversacionViewModel, ConversacionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_EquipoViewModel, EquipoViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_historial_FichaViewModel, FichaViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_historial_HistorialViewModel, HistorialViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_home_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_login_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_MenuViewModel, MenuViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_metricas_MetricasViewModel, MetricasViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_NegocioDetalleViewModel, NegocioDetalleViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_NegocioEditarViewModel, NegocioEditarViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_NegocioNuevoViewModel, NegocioNuevoViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_negocio_NegocioViewModel, NegocioViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_NegociosViewModel, NegociosViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_PreciosViewModel, PreciosViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_registro_RegistroViewModel, RegistroViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_RevisionViewModel, RevisionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_WebViewModel, WebViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Fresh builder per call; view models never reuse another view model's component.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components get this activity component as parent, so they can reuse its
      // view-model factory.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View components also hang off this activity component and its parents.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Field injection: MainActivity receives the shared AuthRepository and Programador, the same
     * instances the view models and AuthRepository itself use.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      // First call may build AuthRepository and with it the whole authenticated network stack.
      MainActivity_MembersInjector.injectAuthRepository(instance, singletonCImpl.authRepositoryProvider.get());
      MainActivity_MembersInjector.injectPendientesScheduler(instance, singletonCImpl.programadorProvider.get());
      return instance;
    }

    private static final class LazyClassKeyProvider {
      /**
       * Each string must equal the view model's fully qualified class name, since map lookup goes
       * by name.
       */
      static String com_cydeza_app_ui_admin_NegocioDetalleViewModel = "com.cydeza.app.ui.admin.NegocioDetalleViewModel";

      static String com_cydeza_app_ui_admin_RevisionViewModel = "com.cydeza.app.ui.admin.RevisionViewModel";

      static String com_cydeza_app_ui_menu_EquipoViewModel = "com.cydeza.app.ui.menu.EquipoViewModel";

      static String com_cydeza_app_ui_admin_PreciosViewModel = "com.cydeza.app.ui.admin.PreciosViewModel";

      static String com_cydeza_app_ui_registro_RegistroViewModel = "com.cydeza.app.ui.registro.RegistroViewModel";

      static String com_cydeza_app_ui_menu_WebViewModel = "com.cydeza.app.ui.menu.WebViewModel";

      static String com_cydeza_app_ui_admin_AlertasViewModel = "com.cydeza.app.ui.admin.AlertasViewModel";

      static String com_cydeza_app_ui_historial_ConversacionViewModel = "com.cydeza.app.ui.historial.ConversacionViewModel";

      static String com_cydeza_app_ui_admin_AuditoriaViewModel = "com.cydeza.app.ui.admin.AuditoriaViewModel";

      static String com_cydeza_app_ui_historial_FichaViewModel = "com.cydeza.app.ui.historial.FichaViewModel";

      static String com_cydeza_app_ui_login_LoginViewModel = "com.cydeza.app.ui.login.LoginViewModel";

      static String com_cydeza_app_ui_actualizacion_ActualizacionViewModel = "com.cydeza.app.ui.actualizacion.ActualizacionViewModel";

      static String com_cydeza_app_ui_menu_ActividadViewModel = "com.cydeza.app.ui.menu.ActividadViewModel";

      static String com_cydeza_app_ui_admin_AdminViewModel = "com.cydeza.app.ui.admin.AdminViewModel";

      static String com_cydeza_app_ui_admin_AdminsViewModel = "com.cydeza.app.ui.admin.AdminsViewModel";

      static String com_cydeza_app_ui_agenda_AgendaViewModel = "com.cydeza.app.ui.agenda.AgendaViewModel";

      static String com_cydeza_app_ui_admin_NegociosViewModel = "com.cydeza.app.ui.admin.NegociosViewModel";

      static String com_cydeza_app_ui_modo_CambioModoViewModel = "com.cydeza.app.ui.modo.CambioModoViewModel";

      static String com_cydeza_app_ui_menu_CambiarPasswordViewModel = "com.cydeza.app.ui.menu.CambiarPasswordViewModel";

      static String com_cydeza_app_ui_admin_NegocioEditarViewModel = "com.cydeza.app.ui.admin.NegocioEditarViewModel";

      static String com_cydeza_app_ui_negocio_ControlNuevosViewModel = "com.cydeza.app.ui.negocio.ControlNuevosViewModel";

      static String com_cydeza_app_ui_home_HomeViewModel = "com.cydeza.app.ui.home.HomeViewModel";

      static String com_cydeza_app_ui_menu_MenuViewModel = "com.cydeza.app.ui.menu.MenuViewModel";

      static String com_cydeza_app_ui_metricas_MetricasViewModel = "com.cydeza.app.ui.metricas.MetricasViewModel";

      static String com_cydeza_app_ui_menu_CanalesViewModel = "com.cydeza.app.ui.menu.CanalesViewModel";

      static String com_cydeza_app_ui_historial_HistorialViewModel = "com.cydeza.app.ui.historial.HistorialViewModel";

      static String com_cydeza_app_ui_admin_NegocioNuevoViewModel = "com.cydeza.app.ui.admin.NegocioNuevoViewModel";

      static String com_cydeza_app_ui_negocio_NegocioViewModel = "com.cydeza.app.ui.negocio.NegocioViewModel";

      /**
       * Type-only marker; read and written nowhere in this code.
       */
      @KeepFieldType
      ActualizacionViewModel com_cydeza_app_ui_actualizacion_ActualizacionViewModel2;

      @KeepFieldType
      ActividadViewModel com_cydeza_app_ui_menu_ActividadViewModel2;

      @KeepFieldType
      AdminViewModel com_cydeza_app_ui_admin_AdminViewModel2;

      @KeepFieldType
      AdminsViewModel com_cydeza_app_ui_admin_AdminsViewModel2;

      @KeepFieldType
      AgendaViewModel com_cydeza_app_ui_agenda_AgendaViewModel2;

      @KeepFieldType
      AlertasViewModel com_cydeza_app_ui_admin_AlertasViewModel2;

      @KeepFieldType
      AuditoriaViewModel com_cydeza_app_ui_admin_AuditoriaViewModel2;

      @KeepFieldType
      CambiarPasswordViewModel com_cydeza_app_ui_menu_CambiarPasswordViewModel2;

      @KeepFieldType
      CambioModoViewModel com_cydeza_app_ui_modo_CambioModoViewModel2;

      @KeepFieldType
      CanalesViewModel com_cydeza_app_ui_menu_CanalesViewModel2;

      @KeepFieldType
      ControlNuevosViewModel com_cydeza_app_ui_negocio_ControlNuevosViewModel2;

      @KeepFieldType
      ConversacionViewModel com_cydeza_app_ui_historial_ConversacionViewModel2;

      @KeepFieldType
      EquipoViewModel com_cydeza_app_ui_menu_EquipoViewModel2;

      @KeepFieldType
      FichaViewModel com_cydeza_app_ui_historial_FichaViewModel2;

      @KeepFieldType
      HistorialViewModel com_cydeza_app_ui_historial_HistorialViewModel2;

      @KeepFieldType
      HomeViewModel com_cydeza_app_ui_home_HomeViewModel2;

      @KeepFieldType
      LoginViewModel com_cydeza_app_ui_login_LoginViewModel2;

      @KeepFieldType
      MenuViewModel com_cydeza_app_ui_menu_MenuViewModel2;

      @KeepFieldType
      MetricasViewModel com_cydeza_app_ui_metricas_MetricasViewModel2;

      @KeepFieldType
      NegocioDetalleViewModel com_cydeza_app_ui_admin_NegocioDetalleViewModel2;

      @KeepFieldType
      NegocioEditarViewModel com_cydeza_app_ui_admin_NegocioEditarViewModel2;

      @KeepFieldType
      NegocioNuevoViewModel com_cydeza_app_ui_admin_NegocioNuevoViewModel2;

      @KeepFieldType
      NegocioViewModel com_cydeza_app_ui_negocio_NegocioViewModel2;

      @KeepFieldType
      NegociosViewModel com_cydeza_app_ui_admin_NegociosViewModel2;

      @KeepFieldType
      PreciosViewModel com_cydeza_app_ui_admin_PreciosViewModel2;

      @KeepFieldType
      RegistroViewModel com_cydeza_app_ui_registro_RegistroViewModel2;

      @KeepFieldType
      RevisionViewModel com_cydeza_app_ui_admin_RevisionViewModel2;

      @KeepFieldType
      WebViewModel com_cydeza_app_ui_menu_WebViewModel2;
    }
  }

  // Builder for view-model components; build() requires both a SavedStateHandle and a
  // ViewModelLifecycle.
  private static final class ViewModelCBuilder implements AngelaApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until savedStateHandle(...) is called; build() checks it.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Null until viewModelLifecycle(...) is called; build() checks it.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is rejected immediately rather than at build().
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AngelaApp_HiltComponents.ViewModelC build() {
      // Both requirements are checked; if either setter was skipped, build() throws before a
      // component exists.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // One ViewModelCImpl per build(), so each view model sees its own SavedStateHandle.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // View-model component: its providers are not wrapped in DoubleCheck, so each get() builds a new
  // view model, while the dependencies come from the cached root singletons.
  private static final class ViewModelCImpl extends AngelaApp_HiltComponents.ViewModelC {
    /**
     * The handle handed to the five view models that take one: Conversacion, Ficha, Historial,
     * NegocioDetalle and NegocioEditar.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference passed to each SwitchingProvider so cases can read savedStateHandle.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<ActividadViewModel> actividadViewModelProvider;

    private Provider<ActualizacionViewModel> actualizacionViewModelProvider;

    private Provider<AdminViewModel> adminViewModelProvider;

    private Provider<AdminsViewModel> adminsViewModelProvider;

    private Provider<AgendaViewModel> agendaViewModelProvider;

    private Provider<AlertasViewModel> alertasViewModelProvider;

    private Provider<AuditoriaViewModel> auditoriaViewModelProvider;

    private Provider<CambiarPasswordViewModel> cambiarPasswordViewModelProvider;

    private Provider<CambioModoViewModel> cambioModoViewModelProvider;

    private Provider<CanalesViewModel> canalesViewModelProvider;

    private Provider<ControlNuevosViewModel> controlNuevosViewModelProvider;

    private Provider<ConversacionViewModel> conversacionViewModelProvider;

    private Provider<EquipoViewModel> equipoViewModelProvider;

    private Provider<FichaViewModel> fichaViewModelProvider;

    private Provider<HistorialViewModel> historialViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MenuViewModel> menuViewModelProvider;

    private Provider<MetricasViewModel> metricasViewModelProvider;

    private Provider<NegocioDetalleViewModel> negocioDetalleViewModelProvider;

    private Provider<NegocioEditarViewModel> negocioEditarViewModelProvider;

    private Provider<NegocioNuevoViewModel> negocioNuevoViewModelProvider;

    private Provider<NegocioViewModel> negocioViewModelProvider;

    private Provider<NegociosViewModel> negociosViewModelProvider;

    private Provider<PreciosViewModel> preciosViewModelProvider;

    private Provider<RegistroViewModel> registroViewModelProvider;

    private Provider<RevisionViewModel> revisionViewModelProvider;

    private Provider<WebViewModel> webViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // Setup is split across two methods; both must finish before getHiltViewModelMap() is used,
      // or the map would hold null providers.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      // Assigns ids 21 through 27, the rest of the 28 view-model providers.
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // No DoubleCheck here: each get() constructs a new ActividadViewModel.
      this.actividadViewModelProvider = new SwitchingProvider<ActividadViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.actualizacionViewModelProvider = new SwitchingProvider<ActualizacionViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.adminViewModelProvider = new SwitchingProvider<AdminViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.adminsViewModelProvider = new SwitchingProvider<AdminsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.agendaViewModelProvider = new SwitchingProvider<AgendaViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.alertasViewModelProvider = new SwitchingProvider<AlertasViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.auditoriaViewModelProvider = new SwitchingProvider<AuditoriaViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.cambiarPasswordViewModelProvider = new SwitchingProvider<CambiarPasswordViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.cambioModoViewModelProvider = new SwitchingProvider<CambioModoViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.canalesViewModelProvider = new SwitchingProvider<CanalesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.controlNuevosViewModelProvider = new SwitchingProvider<ControlNuevosViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.conversacionViewModelProvider = new SwitchingProvider<ConversacionViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.equipoViewModelProvider = new SwitchingProvider<EquipoViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.fichaViewModelProvider = new SwitchingProvider<FichaViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.historialViewModelProvider = new SwitchingProvider<HistorialViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.homeViewModelProvider = new SwitchingProvider<HomeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.menuViewModelProvider = new SwitchingProvider<MenuViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.metricasViewModelProvider = new SwitchingProvider<MetricasViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.negocioDetalleViewModelProvider = new SwitchingProvider<NegocioDetalleViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.negocioEditarViewModelProvider = new SwitchingProvider<NegocioEditarViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Continues the id sequence from initialize(); ids must stay unique across both methods.
      this.negocioNuevoViewModelProvider = new SwitchingProvider<NegocioNuevoViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.negocioViewModelProvider = new SwitchingProvider<NegocioViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.negociosViewModelProvider = new SwitchingProvider<NegociosViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.preciosViewModelProvider = new SwitchingProvider<PreciosViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.registroViewModelProvider = new SwitchingProvider<RegistroViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.revisionViewModelProvider = new SwitchingProvider<RevisionViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.webViewModelProvider = new SwitchingProvider<WebViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
    }

    /**
     * Maps each of the 28 class-name keys to its provider. The raw Provider casts let a provider
     * typed for one specific view model sit in a map whose values are providers of ViewModel; the
     * unchecked cast in the switch makes the types line up at runtime.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(28).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_ActividadViewModel, ((Provider) actividadViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_actualizacion_ActualizacionViewModel, ((Provider) actualizacionViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_AdminViewModel, ((Provider) adminViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_AdminsViewModel, ((Provider) adminsViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_agenda_AgendaViewModel, ((Provider) agendaViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_AlertasViewModel, ((Provider) alertasViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_AuditoriaViewModel, ((Provider) auditoriaViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_CambiarPasswordViewModel, ((Provider) cambiarPasswordViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_modo_CambioModoViewModel, ((Provider) cambioModoViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_CanalesViewModel, ((Provider) canalesViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_negocio_ControlNuevosViewModel, ((Provider) controlNuevosViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_historial_ConversacionViewModel, ((Provider) conversacionViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_EquipoViewModel, ((Provider) equipoViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_historial_FichaViewModel, ((Provider) fichaViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_historial_HistorialViewModel, ((Provider) historialViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_home_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_login_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_MenuViewModel, ((Provider) menuViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_metricas_MetricasViewModel, ((Provider) metricasViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_NegocioDetalleViewModel, ((Provider) negocioDetalleViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_NegocioEditarViewModel, ((Provider) negocioEditarViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_NegocioNuevoViewModel, ((Provider) negocioNuevoViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_negocio_NegocioViewModel, ((Provider) negocioViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_NegociosViewModel, ((Provider) negociosViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_PreciosViewModel, ((Provider) preciosViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_registro_RegistroViewModel, ((Provider) registroViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_admin_RevisionViewModel, ((Provider) revisionViewModelProvider)).put(LazyClassKeyProvider.com_cydeza_app_ui_menu_WebViewModel, ((Provider) webViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty: no view model here uses assisted creation.
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * A separate copy of the key strings for this component's map; each value must equal the one
     * in ActivityCImpl's copy for the two maps to agree.
     */
    private static final class LazyClassKeyProvider {
      static String com_cydeza_app_ui_admin_NegocioDetalleViewModel = "com.cydeza.app.ui.admin.NegocioDetalleViewModel";

      static String com_cydeza_app_ui_admin_RevisionViewModel = "com.cydeza.app.ui.admin.RevisionViewModel";

      static String com_cydeza_app_ui_menu_EquipoViewModel = "com.cydeza.app.ui.menu.EquipoViewModel";

      static String com_cydeza_app_ui_admin_PreciosViewModel = "com.cydeza.app.ui.admin.PreciosViewModel";

      static String com_cydeza_app_ui_registro_RegistroViewModel = "com.cydeza.app.ui.registro.RegistroViewModel";

      static String com_cydeza_app_ui_menu_WebViewModel = "com.cydeza.app.ui.menu.WebViewModel";

      static String com_cydeza_app_ui_admin_AlertasViewModel = "com.cydeza.app.ui.admin.AlertasViewModel";

      static String com_cydeza_app_ui_historial_ConversacionViewModel = "com.cydeza.app.ui.historial.ConversacionViewModel";

      static String com_cydeza_app_ui_admin_AuditoriaViewModel = "com.cydeza.app.ui.admin.AuditoriaViewModel";

      static String com_cydeza_app_ui_historial_FichaViewModel = "com.cydeza.app.ui.historial.FichaViewModel";

      static String com_cydeza_app_ui_login_LoginViewModel = "com.cydeza.app.ui.login.LoginViewModel";

      static String com_cydeza_app_ui_actualizacion_ActualizacionViewModel = "com.cydeza.app.ui.actualizacion.ActualizacionViewModel";

      static String com_cydeza_app_ui_menu_ActividadViewModel = "com.cydeza.app.ui.menu.ActividadViewModel";

      static String com_cydeza_app_ui_admin_AdminViewModel = "com.cydeza.app.ui.admin.AdminViewModel";

      static String com_cydeza_app_ui_admin_AdminsViewModel = "com.cydeza.app.ui.admin.AdminsViewModel";

      static String com_cydeza_app_ui_agenda_AgendaViewModel = "com.cydeza.app.ui.agenda.AgendaViewModel";

      static String com_cydeza_app_ui_admin_NegociosViewModel = "com.cydeza.app.ui.admin.NegociosViewModel";

      static String com_cydeza_app_ui_modo_CambioModoViewModel = "com.cydeza.app.ui.modo.CambioModoViewModel";

      static String com_cydeza_app_ui_menu_CambiarPasswordViewModel = "com.cydeza.app.ui.menu.CambiarPasswordViewModel";

      static String com_cydeza_app_ui_admin_NegocioEditarViewModel = "com.cydeza.app.ui.admin.NegocioEditarViewModel";

      static String com_cydeza_app_ui_negocio_ControlNuevosViewModel = "com.cydeza.app.ui.negocio.ControlNuevosViewModel";

      static String com_cydeza_app_ui_home_HomeViewModel = "com.cydeza.app.ui.home.HomeViewModel";

      static String com_cydeza_app_ui_menu_MenuViewModel = "com.cydeza.app.ui.menu.MenuViewModel";

      static String com_cydeza_app_ui_metricas_MetricasViewModel = "com.cydeza.app.ui.metricas.MetricasViewModel";

      static String com_cydeza_app_ui_menu_CanalesViewModel = "com.cydeza.app.ui.menu.CanalesViewModel";

      static String com_cydeza_app_ui_historial_HistorialViewModel = "com.cydeza.app.ui.historial.HistorialViewModel";

      static String com_cydeza_app_ui_admin_NegocioNuevoViewModel = "com.cydeza.app.ui.admin.NegocioNuevoViewModel";

      static String com_cydeza_app_ui_negocio_NegocioViewModel = "com.cydeza.app.ui.negocio.NegocioViewModel";

      @KeepFieldType
      ActualizacionViewModel com_cydeza_app_ui_actualizacion_ActualizacionViewModel2;

      @KeepFieldType
      ActividadViewModel com_cydeza_app_ui_menu_ActividadViewModel2;

      @KeepFieldType
      AdminViewModel com_cydeza_app_ui_admin_AdminViewModel2;

      @KeepFieldType
      AdminsViewModel com_cydeza_app_ui_admin_AdminsViewModel2;

      @KeepFieldType
      AgendaViewModel com_cydeza_app_ui_agenda_AgendaViewModel2;

      @KeepFieldType
      AlertasViewModel com_cydeza_app_ui_admin_AlertasViewModel2;

      @KeepFieldType
      AuditoriaViewModel com_cydeza_app_ui_admin_AuditoriaViewModel2;

      @KeepFieldType
      CambiarPasswordViewModel com_cydeza_app_ui_menu_CambiarPasswordViewModel2;

      @KeepFieldType
      CambioModoViewModel com_cydeza_app_ui_modo_CambioModoViewModel2;

      @KeepFieldType
      CanalesViewModel com_cydeza_app_ui_menu_CanalesViewModel2;

      @KeepFieldType
      ControlNuevosViewModel com_cydeza_app_ui_negocio_ControlNuevosViewModel2;

      @KeepFieldType
      ConversacionViewModel com_cydeza_app_ui_historial_ConversacionViewModel2;

      @KeepFieldType
      EquipoViewModel com_cydeza_app_ui_menu_EquipoViewModel2;

      @KeepFieldType
      FichaViewModel com_cydeza_app_ui_historial_FichaViewModel2;

      @KeepFieldType
      HistorialViewModel com_cydeza_app_ui_historial_HistorialViewModel2;

      @KeepFieldType
      HomeViewModel com_cydeza_app_ui_home_HomeViewModel2;

      @KeepFieldType
      LoginViewModel com_cydeza_app_ui_login_LoginViewModel2;

      @KeepFieldType
      MenuViewModel com_cydeza_app_ui_menu_MenuViewModel2;

      @KeepFieldType
      MetricasViewModel com_cydeza_app_ui_metricas_MetricasViewModel2;

      @KeepFieldType
      NegocioDetalleViewModel com_cydeza_app_ui_admin_NegocioDetalleViewModel2;

      @KeepFieldType
      NegocioEditarViewModel com_cydeza_app_ui_admin_NegocioEditarViewModel2;

      @KeepFieldType
      NegocioNuevoViewModel com_cydeza_app_ui_admin_NegocioNuevoViewModel2;

      @KeepFieldType
      NegocioViewModel com_cydeza_app_ui_negocio_NegocioViewModel2;

      @KeepFieldType
      NegociosViewModel com_cydeza_app_ui_admin_NegociosViewModel2;

      @KeepFieldType
      PreciosViewModel com_cydeza_app_ui_admin_PreciosViewModel2;

      @KeepFieldType
      RegistroViewModel com_cydeza_app_ui_registro_RegistroViewModel2;

      @KeepFieldType
      RevisionViewModel com_cydeza_app_ui_admin_RevisionViewModel2;

      @KeepFieldType
      WebViewModel com_cydeza_app_ui_menu_WebViewModel2;
    }

    /**
     * One provider class for all 28 view-model bindings (ids 0..27); get() builds a new instance
     * on every call.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Lets cases reach the SavedStateHandle owned by this view-model component.
       */
      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: id 4 builds AgendaViewModel from TurnosApi, AgendaApi (which in turn pulls
        // ZonaNegocio), AuthRepository and the application Context, all but the Context coming
        // from the cached root providers.
        switch (id) {
          case 0: // com.cydeza.app.ui.menu.ActividadViewModel 
          return (T) new ActividadViewModel(singletonCImpl.provideActividadApiProvider.get());

          case 1: // com.cydeza.app.ui.actualizacion.ActualizacionViewModel 
          // Takes AppApi, the shared TokenStore and the application Context.
          return (T) new ActualizacionViewModel(singletonCImpl.provideAppApiProvider.get(), singletonCImpl.tokenStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.cydeza.app.ui.admin.AdminViewModel 
          // Shares the same AdminApi, TokenStore and AuthRepository as the rest of the app.
          return (T) new AdminViewModel(singletonCImpl.provideAdminApiProvider.get(), singletonCImpl.tokenStoreProvider.get(), singletonCImpl.authRepositoryProvider.get());

          case 3: // com.cydeza.app.ui.admin.AdminsViewModel 
          return (T) new AdminsViewModel(singletonCImpl.provideAdminApiProvider.get(), singletonCImpl.tokenStoreProvider.get());

          case 4: // com.cydeza.app.ui.agenda.AgendaViewModel 
          // The Context comes from the root module, so it is the application Context.
          return (T) new AgendaViewModel(singletonCImpl.provideTurnosApiProvider.get(), singletonCImpl.provideAgendaApiProvider.get(), singletonCImpl.authRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.cydeza.app.ui.admin.AlertasViewModel 
          return (T) new AlertasViewModel(singletonCImpl.provideAdminApiProvider.get());

          case 6: // com.cydeza.app.ui.admin.AuditoriaViewModel 
          return (T) new AuditoriaViewModel(singletonCImpl.provideAdminApiProvider.get());

          case 7: // com.cydeza.app.ui.menu.CambiarPasswordViewModel 
          return (T) new CambiarPasswordViewModel(singletonCImpl.authRepositoryProvider.get());

          case 8: // com.cydeza.app.ui.modo.CambioModoViewModel 
          return (T) new CambioModoViewModel(singletonCImpl.authRepositoryProvider.get());

          case 9: // com.cydeza.app.ui.menu.CanalesViewModel 
          return (T) new CanalesViewModel(singletonCImpl.provideNegocioApiProvider.get());

          case 10: // com.cydeza.app.ui.negocio.ControlNuevosViewModel 
          return (T) new ControlNuevosViewModel(singletonCImpl.provideHistorialApiProvider.get(), singletonCImpl.authRepositoryProvider.get());

          case 11: // com.cydeza.app.ui.historial.ConversacionViewModel 
          // Reads the handle from the enclosing ViewModelCImpl, so it belongs to this view model
          // instance alone.
          return (T) new ConversacionViewModel(singletonCImpl.provideHistorialApiProvider.get(), viewModelCImpl.savedStateHandle);

          case 12: // com.cydeza.app.ui.menu.EquipoViewModel 
          return (T) new EquipoViewModel(singletonCImpl.provideEquipoApiProvider.get());

          case 13: // com.cydeza.app.ui.historial.FichaViewModel 
          // Same handle source as case 11: one handle per view-model component.
          return (T) new FichaViewModel(singletonCImpl.provideHistorialApiProvider.get(), viewModelCImpl.savedStateHandle);

          case 14: // com.cydeza.app.ui.historial.HistorialViewModel 
          return (T) new HistorialViewModel(singletonCImpl.provideHistorialApiProvider.get(), viewModelCImpl.savedStateHandle);

          case 15: // com.cydeza.app.ui.home.HomeViewModel 
          // HomeViewModel combines TurnosApi, NegocioApi and AuthRepository.
          return (T) new HomeViewModel(singletonCImpl.provideTurnosApiProvider.get(), singletonCImpl.provideNegocioApiProvider.get(), singletonCImpl.authRepositoryProvider.get());

          case 16: // com.cydeza.app.ui.login.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.authRepositoryProvider.get());

          case 17: // com.cydeza.app.ui.menu.MenuViewModel 
          return (T) new MenuViewModel(singletonCImpl.authRepositoryProvider.get());

          case 18: // com.cydeza.app.ui.metricas.MetricasViewModel 
          return (T) new MetricasViewModel(singletonCImpl.provideDashboardApiProvider.get());

          case 19: // com.cydeza.app.ui.admin.NegocioDetalleViewModel 
          // Gets AdminApi plus its own SavedStateHandle.
          return (T) new NegocioDetalleViewModel(singletonCImpl.provideAdminApiProvider.get(), viewModelCImpl.savedStateHandle);

          case 20: // com.cydeza.app.ui.admin.NegocioEditarViewModel 
          return (T) new NegocioEditarViewModel(singletonCImpl.provideAdminApiProvider.get(), viewModelCImpl.savedStateHandle);

          case 21: // com.cydeza.app.ui.admin.NegocioNuevoViewModel 
          return (T) new NegocioNuevoViewModel(singletonCImpl.provideAdminApiProvider.get());

          case 22: // com.cydeza.app.ui.negocio.NegocioViewModel 
          return (T) new NegocioViewModel(singletonCImpl.provideNegocioApiProvider.get());

          case 23: // com.cydeza.app.ui.admin.NegociosViewModel 
          return (T) new NegociosViewModel(singletonCImpl.provideAdminApiProvider.get());

          case 24: // com.cydeza.app.ui.admin.PreciosViewModel 
          return (T) new PreciosViewModel(singletonCImpl.provideAdminApiProvider.get());

          case 25: // com.cydeza.app.ui.registro.RegistroViewModel 
          // RegistroViewModel takes AuthRepository and AppApi.
          return (T) new RegistroViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.provideAppApiProvider.get());

          case 26: // com.cydeza.app.ui.admin.RevisionViewModel 
          return (T) new RevisionViewModel(singletonCImpl.provideAdminApiProvider.get(), singletonCImpl.authRepositoryProvider.get());

          case 27: // com.cydeza.app.ui.menu.WebViewModel 
          // WebViewModel is built from NegocioApi only.
          return (T) new WebViewModel(singletonCImpl.provideNegocioApiProvider.get());

          // Any id outside 0..27 throws AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builder for fragment components; the parent chain is fixed at construction and the Fragment is
  // required.
  private static final class FragmentCBuilder implements AngelaApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Null is rejected immediately rather than at build().
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AngelaApp_HiltComponents.FragmentC build() {
      // Throws if fragment(...) was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builder for view components tied to a fragment; carries the full parent chain down to the
  // FragmentCImpl.
  private static final class ViewWithFragmentCBuilder implements AngelaApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Null is rejected immediately rather than at build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AngelaApp_HiltComponents.ViewWithFragmentC build() {
      // Throws if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builder for view components attached directly to an activity rather than a fragment.
  private static final class ViewCBuilder implements AngelaApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Null is rejected immediately rather than at build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AngelaApp_HiltComponents.ViewC build() {
      // Throws if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Activity-attached view component: it keeps its parent references and declares no bindings of
  // its own.
  private static final class ViewCImpl extends AngelaApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Fragment-scope component: it adds no bindings and reuses its activity's view-model factory.
  private static final class FragmentCImpl extends AngelaApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegating means fragments create view models through the same key set and builder path as
      // their activity; a new factory object is made on each call.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The builder is handed this fragment component, so views built from it sit under this
      // fragment.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Fragment-attached view component: it holds the whole parent chain and declares no bindings of
  // its own.
  private static final class ViewWithFragmentCImpl extends AngelaApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }
}
