/*
 * Sets up the app's dependency graph as a tree of Dagger components. SingletonC is the root,
 * ActivityRetainedC and ServiceC are its children, ActivityC and ViewModelC hang under
 * ActivityRetainedC, FragmentC and ViewC under ActivityC, and ViewWithFragmentC under FragmentC.
 * Each parent gets a child by installing that child's BuilderModule, which declares the
 * subcomponent and binds its nested Builder to the matching Hilt builder interface. Hilt's
 * component managers reach those builders through the entry-point interfaces each component
 * implements, so they never name the concrete classes. Every view model listed has its KeyModule
 * in ActivityRetainedC and its BindsModule in ViewModelC.
 */
package com.cydeza.app;

import com.cydeza.app.di.NetworkModule;
import com.cydeza.app.notificaciones.PendientesWorker;
import com.cydeza.app.ui.actualizacion.ActualizacionViewModel_HiltModules;
import com.cydeza.app.ui.admin.AdminViewModel_HiltModules;
import com.cydeza.app.ui.admin.AdminsViewModel_HiltModules;
import com.cydeza.app.ui.admin.AlertasViewModel_HiltModules;
import com.cydeza.app.ui.admin.AuditoriaViewModel_HiltModules;
import com.cydeza.app.ui.admin.NegocioDetalleViewModel_HiltModules;
import com.cydeza.app.ui.admin.NegocioEditarViewModel_HiltModules;
import com.cydeza.app.ui.admin.NegocioNuevoViewModel_HiltModules;
import com.cydeza.app.ui.admin.NegociosViewModel_HiltModules;
import com.cydeza.app.ui.admin.PreciosViewModel_HiltModules;
import com.cydeza.app.ui.admin.RevisionViewModel_HiltModules;
import com.cydeza.app.ui.agenda.AgendaViewModel_HiltModules;
import com.cydeza.app.ui.historial.ConversacionViewModel_HiltModules;
import com.cydeza.app.ui.historial.FichaViewModel_HiltModules;
import com.cydeza.app.ui.historial.HistorialViewModel_HiltModules;
import com.cydeza.app.ui.home.HomeViewModel_HiltModules;
import com.cydeza.app.ui.login.LoginViewModel_HiltModules;
import com.cydeza.app.ui.menu.ActividadViewModel_HiltModules;
import com.cydeza.app.ui.menu.CambiarPasswordViewModel_HiltModules;
import com.cydeza.app.ui.menu.CanalesViewModel_HiltModules;
import com.cydeza.app.ui.menu.EquipoViewModel_HiltModules;
import com.cydeza.app.ui.menu.MenuViewModel_HiltModules;
import com.cydeza.app.ui.menu.WebViewModel_HiltModules;
import com.cydeza.app.ui.metricas.MetricasViewModel_HiltModules;
import com.cydeza.app.ui.modo.CambioModoViewModel_HiltModules;
import com.cydeza.app.ui.negocio.ControlNuevosViewModel_HiltModules;
import com.cydeza.app.ui.negocio.NegocioViewModel_HiltModules;
import com.cydeza.app.ui.registro.RegistroViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested modules and components and holds no state of its own.
 */
public final class AngelaApp_HiltComponents {
  /**
   * Private, so the holder is never instantiated; everything inside it is a static nested type.
   */
  private AngelaApp_HiltComponents() {
  }

  /**
   * Naming ServiceC in subcomponents makes it a child of the component that installs this module,
   * which is SingletonC.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so each ActivityRetainedC is built from the root and can see every
   * singleton binding, including NetworkModule's.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is created beneath a retained component and
   * inherits its bindings.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC and not in ActivityC, so view-model components hang off the
   * retained scope, which outlives a single activity instance across configuration changes.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so FragmentC sees activity-level bindings as well as everything above
   * them.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, which makes ViewC a sibling of FragmentC and not a child of it.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in FragmentC, so ViewWithFragmentC can use fragment-level bindings as well as
   * activity and singleton ones.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements AngelaApp_GeneratedInjector,
      PendientesWorker.Dependencias,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Child of ActivityRetainedC that holds one BindsModule per view model, 28 in all, plus
   * HiltViewModelFactory's own module. HiltViewModelFactory reads the resulting view-model
   * bindings through ViewModelFactoriesEntryPoint. A view model whose BindsModule is missing here
   * has nothing to build it from, even if its KeyModule is still present.
   */
  @Subcomponent(
      modules = {
          ActividadViewModel_HiltModules.BindsModule.class,
          ActualizacionViewModel_HiltModules.BindsModule.class,
          AdminViewModel_HiltModules.BindsModule.class,
          AdminsViewModel_HiltModules.BindsModule.class,
          AgendaViewModel_HiltModules.BindsModule.class,
          AlertasViewModel_HiltModules.BindsModule.class,
          AuditoriaViewModel_HiltModules.BindsModule.class,
          CambiarPasswordViewModel_HiltModules.BindsModule.class,
          CambioModoViewModel_HiltModules.BindsModule.class,
          CanalesViewModel_HiltModules.BindsModule.class,
          ControlNuevosViewModel_HiltModules.BindsModule.class,
          ConversacionViewModel_HiltModules.BindsModule.class,
          EquipoViewModel_HiltModules.BindsModule.class,
          FichaViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistorialViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MenuViewModel_HiltModules.BindsModule.class,
          MetricasViewModel_HiltModules.BindsModule.class,
          NegocioDetalleViewModel_HiltModules.BindsModule.class,
          NegocioEditarViewModel_HiltModules.BindsModule.class,
          NegocioNuevoViewModel_HiltModules.BindsModule.class,
          NegocioViewModel_HiltModules.BindsModule.class,
          NegociosViewModel_HiltModules.BindsModule.class,
          PreciosViewModel_HiltModules.BindsModule.class,
          RegistroViewModel_HiltModules.BindsModule.class,
          RevisionViewModel_HiltModules.BindsModule.class,
          WebViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Extends ViewModelComponentBuilder so that the @Binds in ViewModelCBuilderModule type-checks.
    // HiltViewModelFactory uses this builder to create a ViewModelC for each view model it
    // constructs.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Sits between the root and each activity. It carries the KeyModule for every view model, which
   * gives the factory its set of known keys, along with the SavedStateHandle and
   * retained-lifecycle modules. It also installs the builder modules for ActivityC and ViewModelC.
   * Its entry points hand ActivityComponentManager the activity builder and expose the retained
   * lifecycle.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ActividadViewModel_HiltModules.KeyModule.class,
          ActualizacionViewModel_HiltModules.KeyModule.class,
          AdminViewModel_HiltModules.KeyModule.class,
          AdminsViewModel_HiltModules.KeyModule.class,
          AgendaViewModel_HiltModules.KeyModule.class,
          AlertasViewModel_HiltModules.KeyModule.class,
          AuditoriaViewModel_HiltModules.KeyModule.class,
          CambiarPasswordViewModel_HiltModules.KeyModule.class,
          CambioModoViewModel_HiltModules.KeyModule.class,
          CanalesViewModel_HiltModules.KeyModule.class,
          ControlNuevosViewModel_HiltModules.KeyModule.class,
          ConversacionViewModel_HiltModules.KeyModule.class,
          EquipoViewModel_HiltModules.KeyModule.class,
          FichaViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HistorialViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MenuViewModel_HiltModules.KeyModule.class,
          MetricasViewModel_HiltModules.KeyModule.class,
          NegocioDetalleViewModel_HiltModules.KeyModule.class,
          NegocioEditarViewModel_HiltModules.KeyModule.class,
          NegocioNuevoViewModel_HiltModules.KeyModule.class,
          NegocioViewModel_HiltModules.KeyModule.class,
          NegociosViewModel_HiltModules.KeyModule.class,
          PreciosViewModel_HiltModules.KeyModule.class,
          RegistroViewModel_HiltModules.KeyModule.class,
          RevisionViewModel_HiltModules.KeyModule.class,
          WebViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound by ActivityRetainedCBuilderModule and obtained from SingletonC through the
    // ActivityRetainedComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One instance per activity. Implementing MainActivity_GeneratedInjector means MainActivity's
   * injected fields are filled here, so they can draw on activity, retained and singleton
   * bindings. The DefaultViewModelFactories and ActivityCreator entry points let the activity
   * obtain the Hilt view-model factory. The FragmentComponentBuilder and ViewComponentBuilder
   * entry points expose the builders installed by this component's own modules.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound by ActivityCBuilderModule in ActivityRetainedC and requested through
    // ActivityRetainedC's ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Implements no injector interface, so it fills no fragment's members itself. It supplies the
   * fragment view-model factory entry point and the builder for ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound by FragmentCBuilderModule in ActivityC and exposed there through
     * FragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installs no modules, so it offers only what it inherits from ActivityC and the components
   * above it.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound by ViewCBuilderModule in ActivityC and reached through its
     * ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of FragmentC with no modules of its own, so it adds nothing to fragment-level bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound by ViewWithFragmentCBuilderModule and exposed through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Direct child of SingletonC with no modules, so services see only singleton-level bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Bound by ServiceCBuilderModule in SingletonC and requested through
     * ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
