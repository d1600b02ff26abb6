/*
 * Wires the application's object graph for dependency injection. An app-level component holds
 * cached providers for three services, the application context, a template database and four
 * repositories. Nine per-activity subcomponents build fresh interactors and view models on top of
 * those providers. Construction runs through the static builder: build fills in default modules,
 * checks the application and calls initialize, which must assign each provider before any provider
 * that consumes it. Injecting the App hands it a dispatching injector backed by a class-keyed map
 * of subcomponent-builder providers, and later activity injections go through that map. Objects
 * wrapped in DoubleCheck are created once per component and shared by every subcomponent, while
 * interactors and view models are new on each injection.
 */
package com.melsatra.pro.di;

import android.app.Activity;
import android.content.Context;

import com.melsatra.bomb.SerialService;
import com.melsatra.pro.App;
import com.melsatra.pro.App_MembersInjector;
import com.melsatra.pro.component.pro1.PreviewActivity;
import com.melsatra.pro.component.pro1.PreviewActivity_MembersInjector;
import com.melsatra.pro.component.pro1.TemplateListActivity;
import com.melsatra.pro.component.pro1.TemplateListActivity_MembersInjector;
import com.melsatra.pro.component.pro1.TemplateOpActivity;
import com.melsatra.pro.component.pro1.TemplateOpActivity_MembersInjector;
import com.melsatra.pro.component.pro2.PreviewActivity2;
import com.melsatra.pro.component.pro2.PreviewActivity2_MembersInjector;
import com.melsatra.pro.component.pro2.TemplateListActivity2;
import com.melsatra.pro.component.pro2.TemplateListActivity2_MembersInjector;
import com.melsatra.pro.component.pro2.TemplateOpActivity2;
import com.melsatra.pro.component.pro2.TemplateOpActivity2_MembersInjector;
import com.melsatra.pro.component.titan.PreviewActivityTitan;
import com.melsatra.pro.component.titan.PreviewActivityTitan_MembersInjector;
import com.melsatra.pro.component.titan.TemplateListActivityTitan;
import com.melsatra.pro.component.titan.TemplateListActivityTitan_MembersInjector;
import com.melsatra.pro.component.titan.TemplateOpActivityTitan;
import com.melsatra.pro.component.titan.TemplateOpActivityTitan_MembersInjector;
import com.melsatra.pro.interact.LoadSerialInteract;
import com.melsatra.pro.interact.PhotoThumbnailInteract;
import com.melsatra.pro.interact.StatisticalInteract;
import com.melsatra.pro.interact.StorageSpeedTestInteract;
import com.melsatra.pro.interact.TranslationInteract;
import com.melsatra.pro.interact.live.StartLiveInteract;
import com.melsatra.pro.interact.live.StopLiveInteract;
import com.melsatra.pro.interact.picture.TakePictureInteract;
import com.melsatra.pro.interact.preview.RestartPreviewInteract;
import com.melsatra.pro.interact.preview.StartPreviewInteract;
import com.melsatra.pro.interact.preview.StopPreviewInteract;
import com.melsatra.pro.interact.record.StartRecordInteract;
import com.melsatra.pro.interact.record.StopRecordInteract;
import com.melsatra.pro.interact.template.DeleteTemplateInteract;
import com.melsatra.pro.interact.template.DeleteTemplatesInteract;
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract;
import com.melsatra.pro.interact.template.FetchAllTemplateInteract;
import com.melsatra.pro.interact.template.FetchTemplateByNameAndTypeInteract;
import com.melsatra.pro.interact.template.InsertTemplateInteract;
import com.melsatra.pro.interact.template.UpdateTemplateInteract;
import com.melsatra.pro.repository.SerialRepository;
import com.melsatra.pro.repository.StatisticalRepository;
import com.melsatra.pro.repository.TemplateRepository;
import com.melsatra.pro.repository.TranslationRepository;
import com.melsatra.pro.repository.impl.SerialRepositoryImpl_Factory;
import com.melsatra.pro.repository.impl.StatisticalRepositoryImpl_Factory;
import com.melsatra.pro.repository.impl.TemplateRepositoryImpl_Factory;
import com.melsatra.pro.repository.impl.TranslationRepositoryImpl_Factory;
import com.melsatra.pro.viewmodel.pro1.CurvesViewModel;
import com.melsatra.pro.viewmodel.pro1.ExposureViewModel;
import com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel;
import com.melsatra.pro.viewmodel.pro1.PhotoViewModel;
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel;
import com.melsatra.pro.viewmodel.pro1.PropertyViewModel;
import com.melsatra.pro.viewmodel.pro1.VideoViewModel;
import com.melsatra.pro.viewmodel.pro2.CurvesViewModel2;
import com.melsatra.pro.viewmodel.pro2.ExposureViewModel2;
import com.melsatra.pro.viewmodel.pro2.LiveStreamViewModel2;
import com.melsatra.pro.viewmodel.pro2.PhotoViewModel2;
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2;
import com.melsatra.pro.viewmodel.pro2.PropertyViewModel2;
import com.melsatra.pro.viewmodel.pro2.VideoViewModel2;
import com.melsatra.pro.viewmodel.titan.CurvesViewModelTitan;
import com.melsatra.pro.viewmodel.titan.ExposureViewModelTitan;
import com.melsatra.pro.viewmodel.titan.LiveStreamViewModelTitan;
import com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan;
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan;
import com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan;
import com.melsatra.pro.viewmodel.titan.VideoViewModelTitan;
import com.melsatra.statistical.StatisticalService;
import com.melsatra.template.TemplateDatabase;
import com.melsatra.translation.TranslationService;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * 1.创建AppComponent带Module, 并实现它重写的接口.
 * 2.注入节点有Activity, 会调用对应的*SubcomponentBuilder.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Serial service provider, wrapped in DoubleCheck in initialize so the module method runs at
   * most once and every serial repository made from it sees the same service object.
   */
  private Provider<SerialService> provideSerialServiceProvider;

  /**
   * Cached application context. Every view-model getter in the preview subcomponents reads it
   * directly, and it is also the input of the template database provider, so it must be assigned
   * before provideTemplateDbProvider.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Cached template database built from the application context; it is the only input of the
   * template repository factory.
   */
  private Provider<TemplateDatabase> provideTemplateDbProvider;

  /**
   * Cached statistical service; its only consumer here is the statistical repository factory.
   */
  private Provider<StatisticalService> provideStatisticalServiceProvider;

  /**
   * Cached translation service; its only consumer here is the translation repository factory.
   */
  private Provider<TranslationService> provideTranslationServiceProvider;

  /**
   * Unscoped factory that makes a new serial repository on each get; it is kept as a field so
   * bindSerialRepositoryProvider can wrap it in a cache.
   */
  private SerialRepositoryImpl_Factory serialRepositoryImplProvider;

  /**
   * Cached serial repository typed as its interface; getLoadSerialInteract reads it, so every
   * LoadSerialInteract built by this component holds the same repository.
   */
  private Provider<SerialRepository> bindSerialRepositoryProvider;

  /**
   * Unscoped statistical repository factory, kept only so the cached provider below can wrap it.
   */
  private StatisticalRepositoryImpl_Factory statisticalRepositoryImplProvider;

  /**
   * Cached statistical repository shared by every StatisticalInteract this component creates.
   */
  private Provider<StatisticalRepository> bindStatisticalRepositoryProvider;

  /**
   * Unscoped translation repository factory, kept only so the cached provider below can wrap it.
   */
  private TranslationRepositoryImpl_Factory translationRepositoryImplProvider;

  /**
   * Cached translation repository shared by every TranslationInteract this component creates.
   */
  private Provider<TranslationRepository> bindTranslationRepositoryProvider;

  /**
   * Unscoped template repository factory fed by the cached database provider.
   */
  private TemplateRepositoryImpl_Factory templateRepositoryImplProvider;

  /**
   * Cached template repository; all nine activity subcomponents read it, so every template
   * interactor they create talks to this one instance.
   */
  private Provider<TemplateRepository> bindTemplateRepositoryProvider;

  /**
   * Hands out a brand-new PreviewActivity subcomponent builder on every get; the map registers it
   * under PreviewActivity.class.
   */
  private Provider<BuildersModule_ContributesPreviewActivity.PreviewActivitySubcomponent.Builder> previewActivitySubcomponentBuilderProvider;

  /**
   * Same role for PreviewActivity2, registered under PreviewActivity2.class.
   */
  private Provider<BuildersModule_ContributesPreviewActivity2.PreviewActivity2Subcomponent.Builder> previewActivity2SubcomponentBuilderProvider;

  /**
   * Same role for PreviewActivityTitan, registered under PreviewActivityTitan.class.
   */
  private Provider<BuildersModule_ContributesPreviewActivityTitan.PreviewActivityTitanSubcomponent.Builder> previewActivityTitanSubcomponentBuilderProvider;

  /**
   * New-builder-per-get provider for TemplateListActivity.
   */
  private Provider<BuildersModule_ContributesTemplateListActivity.TemplateListActivitySubcomponent.Builder> templateListActivitySubcomponentBuilderProvider;

  /**
   * New-builder-per-get provider for TemplateListActivity2.
   */
  private Provider<BuildersModule_ContributesTemplateListActivity2.TemplateListActivity2Subcomponent.Builder> templateListActivity2SubcomponentBuilderProvider;

  /**
   * New-builder-per-get provider for TemplateListActivityTitan.
   */
  private Provider<BuildersModule_ContributesTemplateListActivityTitan.TemplateListActivityTitanSubcomponent.Builder> templateListActivityTitanSubcomponentBuilderProvider;

  /**
   * New-builder-per-get provider for TemplateOpActivity.
   */
  private Provider<BuildersModule_ContributesTemplateOpActivity.TemplateOpActivitySubcomponent.Builder> templateOpActivitySubcomponentBuilderProvider;

  /**
   * New-builder-per-get provider for TemplateOpActivity2.
   */
  private Provider<BuildersModule_ContributesTemplateOpActivity2.TemplateOpActivity2Subcomponent.Builder> templateOpActivity2SubcomponentBuilderProvider;

  /**
   * New-builder-per-get provider for TemplateOpActivityTitan.
   */
  private Provider<BuildersModule_ContributesTemplateOpActivityTitan.TemplateOpActivityTitanSubcomponent.Builder> templateOpActivityTitanSubcomponentBuilderProvider;

  /**
   * Private, so the only way in is Builder.build, which has already supplied default modules and
   * checked that the application was set before this runs initialize.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers, who chain application(app) and then build(); calling build without
   * application throws IllegalStateException.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds the table the dispatching injector looks up by an activity's runtime class. Each raw
   * Provider cast is needed because, under Java's invariant generics, a Provider of a specific
   * subcomponent builder type is not a Provider of AndroidInjector.Factory for some Activity.
   * Example: a lookup for TemplateOpActivity2.class yields
   * templateOpActivity2SubcomponentBuilderProvider, whose get returns a new
   * TemplateOpActivity2SubcomponentBuilder that is then used as that activity's injector factory.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The 9 is the expected entry count and matches the nine put calls; an activity class with no
    // entry here cannot be injected through the dispatching injector.
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            newMapBuilder(9)
        .put(PreviewActivity.class, (Provider) previewActivitySubcomponentBuilderProvider)
        .put(PreviewActivity2.class, (Provider) previewActivity2SubcomponentBuilderProvider)
        .put(PreviewActivityTitan.class, (Provider) previewActivityTitanSubcomponentBuilderProvider)
        .put(TemplateListActivity.class, (Provider) templateListActivitySubcomponentBuilderProvider)
        .put(TemplateListActivity2.class, (Provider) templateListActivity2SubcomponentBuilderProvider)
        .put(TemplateListActivityTitan.class, (Provider) templateListActivityTitanSubcomponentBuilderProvider)
        .put(TemplateOpActivity.class, (Provider) templateOpActivitySubcomponentBuilderProvider)
        .put(TemplateOpActivity2.class, (Provider) templateOpActivity2SubcomponentBuilderProvider)
        .put(TemplateOpActivityTitan.class, (Provider) templateOpActivityTitanSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps a freshly built map in a new dispatching injector on every call; injectApp is its only
   * caller in this class, so the App receives one new injector per inject(App).
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Returns a new interactor on each call, always holding the single cached serial repository.
   */
  private LoadSerialInteract getLoadSerialInteract() {
    return new LoadSerialInteract(bindSerialRepositoryProvider.get());
  }

  /**
   * Returns a new interactor on each call over the one cached statistical repository.
   */
  private StatisticalInteract getStatisticalInteract() {
    return new StatisticalInteract(bindStatisticalRepositoryProvider.get());
  }

  /**
   * Returns a new interactor on each call over the one cached translation repository.
   */
  private TranslationInteract getTranslationInteract() {
    return new TranslationInteract(bindTranslationRepositoryProvider.get());
  }

  /**
   * Assigns every app-level provider in dependency order. Each factory create call captures the
   * provider object passed to it, so moving a line above the provider it reads would hand that
   * factory a null field. The order is service, repository factory, cached repository for each of
   * the three services, then context, database, template factory and cached template repository.
   * No get is called during initialize, so building the component does not by itself create any
   * service, database or repository.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The nine builder providers are anonymous inner classes that touch outer fields only when
    // their builders later build a subcomponent, so they carry no ordering constraint and can be
    // assigned first.
    this.previewActivitySubcomponentBuilderProvider = new Provider<BuildersModule_ContributesPreviewActivity.PreviewActivitySubcomponent.Builder>() {
      @Override
      public BuildersModule_ContributesPreviewActivity.PreviewActivitySubcomponent.Builder get() {
        return new PreviewActivitySubcomponentBuilder();
      }
    };
    this.previewActivity2SubcomponentBuilderProvider = new Provider<BuildersModule_ContributesPreviewActivity2.PreviewActivity2Subcomponent.Builder>() {
      @Override
      public BuildersModule_ContributesPreviewActivity2.PreviewActivity2Subcomponent.Builder get() {
        return new PreviewActivity2SubcomponentBuilder();
      }
    };
    this.previewActivityTitanSubcomponentBuilderProvider = new Provider<BuildersModule_ContributesPreviewActivityTitan.PreviewActivityTitanSubcomponent.Builder>() {
      @Override
      public BuildersModule_ContributesPreviewActivityTitan.PreviewActivityTitanSubcomponent.Builder get() {
        return new PreviewActivityTitanSubcomponentBuilder();
      }
    };
    this.templateListActivitySubcomponentBuilderProvider = new Provider<BuildersModule_ContributesTemplateListActivity.TemplateListActivitySubcomponent.Builder>() {
      @Override
      public BuildersModule_ContributesTemplateListActivity.TemplateListActivitySubcomponent.Builder get() {
        return new TemplateListActivitySubcomponentBuilder();
      }
    };
    this.templateListActivity2SubcomponentBuilderProvider = new Provider<BuildersModule_ContributesTemplateListActivity2.TemplateListActivity2Subcomponent.Builder>() {
      @Override
      public BuildersModule_ContributesTemplateListActivity2.TemplateListActivity2Subcomponent.Builder get() {
        return new TemplateListActivity2SubcomponentBuilder();
      }
    };
    this.templateListActivityTitanSubcomponentBuilderProvider = new Provider<BuildersModule_ContributesTemplateListActivityTitan.TemplateListActivityTitanSubcomponent.Builder>() {
      @Override
      public BuildersModule_ContributesTemplateListActivityTitan.TemplateListActivityTitanSubcomponent.Builder get() {
        return new TemplateListActivityTitanSubcomponentBuilder();
      }
    };
    this.templateOpActivitySubcomponentBuilderProvider = new Provider<BuildersModule_ContributesTemplateOpActivity.TemplateOpActivitySubcomponent.Builder>() {
      @Override
      public BuildersModule_ContributesTemplateOpActivity.TemplateOpActivitySubcomponent.Builder get() {
        return new TemplateOpActivitySubcomponentBuilder();
      }
    };
    this.templateOpActivity2SubcomponentBuilderProvider = new Provider<BuildersModule_ContributesTemplateOpActivity2.TemplateOpActivity2Subcomponent.Builder>() {
      @Override
      public BuildersModule_ContributesTemplateOpActivity2.TemplateOpActivity2Subcomponent.Builder get() {
        return new TemplateOpActivity2SubcomponentBuilder();
      }
    };
    this.templateOpActivityTitanSubcomponentBuilderProvider = new Provider<BuildersModule_ContributesTemplateOpActivityTitan.TemplateOpActivityTitanSubcomponent.Builder>() {
      @Override
      public BuildersModule_ContributesTemplateOpActivityTitan.TemplateOpActivityTitanSubcomponent.Builder get() {
        return new TemplateOpActivityTitanSubcomponentBuilder();
      }
    };
    // DoubleCheck makes the module's serial-service method run on the first get only and returns
    // that same object afterwards, which is what gives the service one shared instance for this
    // component.
    this.provideSerialServiceProvider =
        DoubleCheck.provider(ServicesModule_ProvideSerialServiceFactory.create(builder.servicesModule));
    // The factory itself is unscoped, but it receives the cached service provider, so any
    // repository it makes uses the one service.
    this.serialRepositoryImplProvider =
        SerialRepositoryImpl_Factory.create(provideSerialServiceProvider);
    // Wrapping the factory caches the first repository it makes, and the raw cast lets the
    // implementation-typed factory stand as a Provider of the SerialRepository interface. Example:
    // two calls to getLoadSerialInteract produce two interactors that share one repository.
    this.bindSerialRepositoryProvider =
        DoubleCheck.provider((Provider) serialRepositoryImplProvider);
    // Same single-instance pattern for the statistical service, built from the same ServicesModule
    // as the serial service.
    this.provideStatisticalServiceProvider = DoubleCheck
        .provider(ServicesModule_ProvideStatisticalServiceFactory.create(builder.servicesModule));
    this.statisticalRepositoryImplProvider =
        StatisticalRepositoryImpl_Factory.create(provideStatisticalServiceProvider);
    // Caches the statistical repository so every StatisticalInteract shares it.
    this.bindStatisticalRepositoryProvider =
        DoubleCheck.provider((Provider) statisticalRepositoryImplProvider);
    // Single cached translation service from the shared ServicesModule.
    this.provideTranslationServiceProvider = DoubleCheck
        .provider(ServicesModule_ProvideTranslationServiceFactory.create(builder.servicesModule));
    this.translationRepositoryImplProvider =
        TranslationRepositoryImpl_Factory.create(provideTranslationServiceProvider);
    // Caches the translation repository so every TranslationInteract shares it.
    this.bindTranslationRepositoryProvider =
        DoubleCheck.provider((Provider) translationRepositoryImplProvider);
    // Assigned before the database provider because the database factory on the next statement
    // captures this provider.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    // The database provider takes both the app module and the cached context, and DoubleCheck
    // ensures the module method runs at most once for this component.
    this.provideTemplateDbProvider = DoubleCheck.provider(
        AppModule_ProvideTemplateDbFactory.create(builder.appModule, provideApplicationContextProvider));
    this.templateRepositoryImplProvider =
        TemplateRepositoryImpl_Factory.create(provideTemplateDbProvider);
    // Final link of the chain; every template interactor in the subcomponents reads this cached
    // repository.
    this.bindTemplateRepositoryProvider =
        DoubleCheck.provider((Provider) templateRepositoryImplProvider);
  }

  /**
   * Injection entry for the application object, meant to be called on the App once the component
   * is built.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Sets four members: a new dispatching injector, then three new interactors. Because the
   * interactors read cached repositories, calling inject twice gives new interactor objects over
   * the same repositories.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectDispatchingAndroidInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    App_MembersInjector.injectLoadSerialInteract(instance, getLoadSerialInteract());
    App_MembersInjector.injectStatisticalInteract(instance, getStatisticalInteract());
    App_MembersInjector.injectTranslationInteract(instance, getTranslationInteract());
    return instance;
  }

  /**
   * Collects the activity and an optional ViewModelsModule; the dispatching injector obtains a
   * fresh one of these per PreviewActivity injection through
   * previewActivitySubcomponentBuilderProvider.
   */
  private final class PreviewActivitySubcomponentBuilder
      extends BuildersModule_ContributesPreviewActivity.PreviewActivitySubcomponent.Builder {
    /**
     * Only build assigns this field in the shown class, so it holds the default module created
     * there.
     */
    private ViewModelsModule viewModelsModule;

    /**
     * The activity being injected; it must be non-null by the time build runs.
     */
    private PreviewActivity seedInstance;

    @Override
    public BuildersModule_ContributesPreviewActivity.PreviewActivitySubcomponent build() {
      // A null module is replaced with a default one so the subcomponent always has an object to
      // call the view-model provide methods on.
      if (viewModelsModule == null) {
        this.viewModelsModule = new ViewModelsModule();
      }
      // Building without seeding fails fast with the activity's class name instead of producing a
      // subcomponent for no activity.
      if (seedInstance == null) {
        throw new IllegalStateException(PreviewActivity.class.getCanonicalName() + " must be set");
      }
      return new PreviewActivitySubcomponentImpl(this);
    }

    /**
     * checkNotNull rejects null immediately, so the null check in build fires only when
     * seedInstance was never called.
     */
    @Override
    public void seedInstance(PreviewActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-injection graph for PreviewActivity; it combines the outer component's cached template
   * repository and application context with its own module for view models.
   */
  private final class PreviewActivitySubcomponentImpl implements
      BuildersModule_ContributesPreviewActivity.PreviewActivitySubcomponent {
    /**
     * Copied from the builder in initialize; every view-model getter passes it as the receiver of
     * the module's provide methods.
     */
    private ViewModelsModule viewModelsModule;

    private PreviewActivitySubcomponentImpl(PreviewActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Each call makes a new interactor over the shared template repository.
     */
    private UpdateTemplateInteract getUpdateTemplateInteract() {
      return new UpdateTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * Each call makes a new fetch-by-type interactor over the same shared repository.
     */
    private FetchAllTemplateByTypeInteract getFetchAllTemplateByTypeInteract() {
      return new FetchAllTemplateByTypeInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * Each call makes a new fetch-all interactor over the same shared repository.
     */
    private FetchAllTemplateInteract getFetchAllTemplateInteract() {
      return new FetchAllTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * The module builds the photo view model from two newly created interactors and the cached
     * application context.
     */
    private PhotoViewModel getPhotoViewModel() {
      return ViewModelsModule_ProvidePhotoViewModelFactory.proxyProvidePhotoViewModel(viewModelsModule, new TakePictureInteract(), new PhotoThumbnailInteract(), provideApplicationContextProvider.get());
    }

    /**
     * Video view model built by the module from new start and stop record interactors plus the
     * cached context.
     */
    private VideoViewModel getVideoViewModel() {
      return ViewModelsModule_ProvideVideoViewModelFactory.proxyProvideVideoViewModel(viewModelsModule, new StartRecordInteract(), new StopRecordInteract(), provideApplicationContextProvider.get());
    }

    /**
     * Live-stream view model built by the module from new start and stop live interactors plus the
     * cached context.
     */
    private LiveStreamViewModel getLiveStreamViewModel() {
      return ViewModelsModule_ProvideLiveStreamViewModelFactory.proxyProvideLiveStreamViewModel(viewModelsModule, new StartLiveInteract(), new StopLiveInteract(), provideApplicationContextProvider.get());
    }

    /**
     * Exposure, property and curves view models need only the module and the cached context.
     */
    private ExposureViewModel getExposureViewModel() {
      return ViewModelsModule_ProvideExposureViewModelFactory.proxyProvideExposureViewModel(viewModelsModule, provideApplicationContextProvider.get());
    }

    private PropertyViewModel getPropertyViewModel() {
      return ViewModelsModule_ProvidePropertyViewModelFactory.proxyProvidePropertyViewModel(viewModelsModule, provideApplicationContextProvider.get());
    }

    private CurvesViewModel getCurvesViewModel() {
      return ViewModelsModule_ProvideCurvesViewModelFactory.proxyProvideCurvesViewModel(viewModelsModule, provideApplicationContextProvider.get());
    }

    /**
     * Assembles the preview view model: each call builds six new child view models and three new
     * template interactors, while the context and template repository are the shared cached ones.
     * Unlike the 2 and Titan variants, this constructor takes no restart-preview interactor.
     */
    private PreviewViewModel getPreviewViewModel() {
      return new PreviewViewModel(new StartPreviewInteract(), new StopPreviewInteract(), getUpdateTemplateInteract(), getFetchAllTemplateByTypeInteract(), getFetchAllTemplateInteract(), new StorageSpeedTestInteract(), getPhotoViewModel(), getVideoViewModel(), getLiveStreamViewModel(), getExposureViewModel(), getPropertyViewModel(), getCurvesViewModel(), provideApplicationContextProvider.get());
    }

    /**
     * Keeps the module from the builder; nothing else from the builder is read by this
     * subcomponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PreviewActivitySubcomponentBuilder builder) {
      this.viewModelsModule = builder.viewModelsModule;
    }

    /**
     * Called by the dispatching injector with the seeded activity.
     */
    @Override
    public void inject(PreviewActivity activity) {
      injectPreviewActivity(activity);
    }

    /**
     * Each call builds a complete new PreviewViewModel tree and sets it on the activity, so
     * re-injecting replaces the previous view model rather than reusing it.
     */
    private PreviewActivity injectPreviewActivity(PreviewActivity instance) {
      PreviewActivity_MembersInjector.injectViewModel(instance, getPreviewViewModel());
      return instance;
    }
  }

  /**
   * Builder for the PreviewActivity2 subcomponent, following the same rules as the first preview
   * builder: the module is defaulted and the activity is required.
   */
  private final class PreviewActivity2SubcomponentBuilder
      extends BuildersModule_ContributesPreviewActivity2.PreviewActivity2Subcomponent.Builder {
    private ViewModelsModule viewModelsModule;

    private PreviewActivity2 seedInstance;

    @Override
    public BuildersModule_ContributesPreviewActivity2.PreviewActivity2Subcomponent build() {
      // Missing module is replaced by a default instance before the seed check.
      if (viewModelsModule == null) {
        this.viewModelsModule = new ViewModelsModule();
      }
      // Unseeded build throws, naming PreviewActivity2.
      if (seedInstance == null) {
        throw new IllegalStateException(PreviewActivity2.class.getCanonicalName() + " must be set");
      }
      return new PreviewActivity2SubcomponentImpl(this);
    }

    /**
     * Null is rejected here rather than later in build.
     */
    @Override
    public void seedInstance(PreviewActivity2 instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-injection graph for PreviewActivity2, built from the shared repository and context plus
   * this subcomponent's module.
   */
  private final class PreviewActivity2SubcomponentImpl implements
      BuildersModule_ContributesPreviewActivity2.PreviewActivity2Subcomponent {
    /**
     * Module taken from the builder; receiver of all the provide calls below.
     */
    private ViewModelsModule viewModelsModule;

    private PreviewActivity2SubcomponentImpl(PreviewActivity2SubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * New update interactor per call over the shared template repository.
     */
    private UpdateTemplateInteract getUpdateTemplateInteract() {
      return new UpdateTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New fetch-by-type interactor per call.
     */
    private FetchAllTemplateByTypeInteract getFetchAllTemplateByTypeInteract() {
      return new FetchAllTemplateByTypeInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New fetch-all interactor per call.
     */
    private FetchAllTemplateInteract getFetchAllTemplateInteract() {
      return new FetchAllTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * Photo view model for this variant, made by the module from new interactors and the cached
     * context.
     */
    private PhotoViewModel2 getPhotoViewModel2() {
      return ViewModelsModule_ProvidePhotoViewModel2Factory.proxyProvidePhotoViewModel2(viewModelsModule, new TakePictureInteract(), new PhotoThumbnailInteract(), provideApplicationContextProvider.get());
    }

    /**
     * Video view model from new record interactors.
     */
    private VideoViewModel2 getVideoViewModel2() {
      return ViewModelsModule_ProvideVideoViewModel2Factory.proxyProvideVideoViewModel2(viewModelsModule, new StartRecordInteract(), new StopRecordInteract(), provideApplicationContextProvider.get());
    }

    /**
     * Live-stream view model from new live interactors.
     */
    private LiveStreamViewModel2 getLiveStreamViewModel2() {
      return ViewModelsModule_ProvideLiveStreamViewModel2Factory.proxyProvideLiveStreamViewModel2(viewModelsModule, new StartLiveInteract(), new StopLiveInteract(), provideApplicationContextProvider.get());
    }

    /**
     * Exposure view model, context only.
     */
    private ExposureViewModel2 getExposureViewModel2() {
      return ViewModelsModule_ProvideExposureViewModel2Factory.proxyProvideExposureViewModel2(viewModelsModule, provideApplicationContextProvider.get());
    }

    /**
     * Property view model, context only.
     */
    private PropertyViewModel2 getPropertyViewModel2() {
      return ViewModelsModule_ProvidePropertyViewModel2Factory.proxyProvidePropertyViewModel2(viewModelsModule, provideApplicationContextProvider.get());
    }

    /**
     * Curves view model, context only.
     */
    private CurvesViewModel2 getCurvesViewModel2() {
      return ViewModelsModule_ProvideCurvesViewModel2Factory.proxyProvideCurvesViewModel2(viewModelsModule, provideApplicationContextProvider.get());
    }

    /**
     * Same tree as the first preview view model, but the constructor's first argument is a new
     * RestartPreviewInteract, so this variant receives restart, start and stop preview
     * interactors.
     */
    private PreviewViewModel2 getPreviewViewModel2() {
      return new PreviewViewModel2(new RestartPreviewInteract(), new StartPreviewInteract(), new StopPreviewInteract(), getUpdateTemplateInteract(), getFetchAllTemplateByTypeInteract(), getFetchAllTemplateInteract(), new StorageSpeedTestInteract(), getPhotoViewModel2(), getVideoViewModel2(), getLiveStreamViewModel2(), getExposureViewModel2(), getPropertyViewModel2(), getCurvesViewModel2(), provideApplicationContextProvider.get());
    }

    /**
     * Only the module is carried over from the builder.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PreviewActivity2SubcomponentBuilder builder) {
      this.viewModelsModule = builder.viewModelsModule;
    }

    /**
     * Entry called through the dispatching injector for PreviewActivity2.
     */
    @Override
    public void inject(PreviewActivity2 activity) {
      injectPreviewActivity2(activity);
    }

    /**
     * Sets a freshly assembled PreviewViewModel2 on the activity each time it is called.
     */
    private PreviewActivity2 injectPreviewActivity2(PreviewActivity2 instance) {
      PreviewActivity2_MembersInjector.injectViewModel(instance, getPreviewViewModel2());
      return instance;
    }
  }

  /**
   * Builder for the Titan preview subcomponent; the module is defaulted and the activity is
   * required.
   */
  private final class PreviewActivityTitanSubcomponentBuilder
      extends BuildersModule_ContributesPreviewActivityTitan.PreviewActivityTitanSubcomponent.Builder {
    private ViewModelsModule viewModelsModule;

    private PreviewActivityTitan seedInstance;

    @Override
    public BuildersModule_ContributesPreviewActivityTitan.PreviewActivityTitanSubcomponent build() {
      // Default module when none was given.
      if (viewModelsModule == null) {
        this.viewModelsModule = new ViewModelsModule();
      }
      // Unseeded build throws, naming PreviewActivityTitan.
      if (seedInstance == null) {
        throw new IllegalStateException(PreviewActivityTitan.class.getCanonicalName() + " must be set");
      }
      return new PreviewActivityTitanSubcomponentImpl(this);
    }

    /**
     * Null seeds are refused immediately.
     */
    @Override
    public void seedInstance(PreviewActivityTitan instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-injection graph for PreviewActivityTitan over the shared repository and context.
   */
  private final class PreviewActivityTitanSubcomponentImpl implements
      BuildersModule_ContributesPreviewActivityTitan.PreviewActivityTitanSubcomponent {
    /**
     * Module from the builder, used by every Titan view-model getter.
     */
    private ViewModelsModule viewModelsModule;

    private PreviewActivityTitanSubcomponentImpl(PreviewActivityTitanSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * New update interactor per call.
     */
    private UpdateTemplateInteract getUpdateTemplateInteract() {
      return new UpdateTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New fetch-by-type interactor per call.
     */
    private FetchAllTemplateByTypeInteract getFetchAllTemplateByTypeInteract() {
      return new FetchAllTemplateByTypeInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New fetch-all interactor per call.
     */
    private FetchAllTemplateInteract getFetchAllTemplateInteract() {
      return new FetchAllTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * Titan photo view model built from new interactors and the cached context.
     */
    private PhotoViewModelTitan getPhotoViewModelTitan() {
      return ViewModelsModule_ProvidePhotoViewModelTitanFactory.proxyProvidePhotoViewModelTitan(viewModelsModule, new TakePictureInteract(), new PhotoThumbnailInteract(), provideApplicationContextProvider.get());
    }

    /**
     * Titan video view model from new record interactors.
     */
    private VideoViewModelTitan getVideoViewModelTitan() {
      return ViewModelsModule_ProvideVideoViewModelTitanFactory.proxyProvideVideoViewModelTitan(viewModelsModule, new StartRecordInteract(), new StopRecordInteract(), provideApplicationContextProvider.get());
    }

    /**
     * Titan live-stream view model from new live interactors.
     */
    private LiveStreamViewModelTitan getLiveStreamViewModelTitan() {
      return ViewModelsModule_ProvideLiveStreamViewModelTitanFactory.proxyProvideLiveStreamViewModelTitan(viewModelsModule, new StartLiveInteract(), new StopLiveInteract(), provideApplicationContextProvider.get());
    }

    /**
     * Titan exposure view model, context only.
     */
    private ExposureViewModelTitan getExposureViewModelTitan() {
      return ViewModelsModule_ProvideExposureViewModelTitanFactory.proxyProvideExposureViewModelTitan(viewModelsModule, provideApplicationContextProvider.get());
    }

    /**
     * Titan property view model, context only.
     */
    private PropertyViewModelTitan getPropertyViewModelTitan() {
      return ViewModelsModule_ProvidePropertyViewModelTitanFactory.proxyProvidePropertyViewModelTitan(viewModelsModule, provideApplicationContextProvider.get());
    }

    /**
     * Titan curves view model, context only.
     */
    private CurvesViewModelTitan getCurvesViewModelTitan() {
      return ViewModelsModule_ProvideCurvesViewModelTitanFactory.proxyProvideCurvesViewModelTitan(viewModelsModule, provideApplicationContextProvider.get());
    }

    /**
     * Like the PreviewViewModel2 assembly, this includes a new RestartPreviewInteract, with Titan
     * child view models in the same positions.
     */
    private PreviewViewModelTitan getPreviewViewModelTitan() {
      return new PreviewViewModelTitan(new RestartPreviewInteract(), new StartPreviewInteract(), new StopPreviewInteract(), getUpdateTemplateInteract(), getFetchAllTemplateByTypeInteract(), getFetchAllTemplateInteract(), new StorageSpeedTestInteract(), getPhotoViewModelTitan(), getVideoViewModelTitan(), getLiveStreamViewModelTitan(), getExposureViewModelTitan(), getPropertyViewModelTitan(), getCurvesViewModelTitan(), provideApplicationContextProvider.get());
    }

    /**
     * Only the module is carried over.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PreviewActivityTitanSubcomponentBuilder builder) {
      this.viewModelsModule = builder.viewModelsModule;
    }

    /**
     * Entry called through the dispatching injector for PreviewActivityTitan.
     */
    @Override
    public void inject(PreviewActivityTitan activity) {
      injectPreviewActivityTitan(activity);
    }

    /**
     * Sets a new PreviewViewModelTitan tree on each call.
     */
    private PreviewActivityTitan injectPreviewActivityTitan(PreviewActivityTitan instance) {
      PreviewActivityTitan_MembersInjector.injectViewModel(instance, getPreviewViewModelTitan());
      return instance;
    }
  }

  /**
   * Builder for the TemplateListActivity subcomponent; there is no module field, so build only
   * checks that the activity was seeded.
   */
  private final class TemplateListActivitySubcomponentBuilder
      extends BuildersModule_ContributesTemplateListActivity.TemplateListActivitySubcomponent.Builder {
    private TemplateListActivity seedInstance;

    @Override
    public BuildersModule_ContributesTemplateListActivity.TemplateListActivitySubcomponent build() {
      // Unseeded build throws, naming TemplateListActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateListActivity.class.getCanonicalName() + " must be set");
      }
      return new TemplateListActivitySubcomponentImpl(this);
    }

    /**
     * Null is rejected immediately.
     */
    @Override
    public void seedInstance(TemplateListActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Keeps nothing from its builder; both of its interactors come from the outer component's cached
   * template repository.
   */
  private final class TemplateListActivitySubcomponentImpl implements
      BuildersModule_ContributesTemplateListActivity.TemplateListActivitySubcomponent {
    private TemplateListActivitySubcomponentImpl(TemplateListActivitySubcomponentBuilder builder) {
    }

    /**
     * New fetch-by-type interactor per call.
     */
    private FetchAllTemplateByTypeInteract getFetchAllTemplateByTypeInteract() {
      return new FetchAllTemplateByTypeInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New delete-many interactor per call.
     */
    private DeleteTemplatesInteract getDeleteTemplatesInteract() {
      return new DeleteTemplatesInteract(bindTemplateRepositoryProvider.get());
    }

    @Override
    public void inject(TemplateListActivity activity) {
      injectTemplateListActivity(activity);
    }

    /**
     * Sets both interactors; they wrap the same repository instance, so a deletion and a later
     * fetch go through one repository object.
     */
    private TemplateListActivity injectTemplateListActivity(TemplateListActivity instance) {
      TemplateListActivity_MembersInjector.injectFetchAllTemplateByTypeInteract(instance, getFetchAllTemplateByTypeInteract());
      TemplateListActivity_MembersInjector.injectDeleteTemplatesInteract(instance, getDeleteTemplatesInteract());
      return instance;
    }
  }

  /**
   * TemplateListActivity2 builder; only the activity is required.
   */
  private final class TemplateListActivity2SubcomponentBuilder
      extends BuildersModule_ContributesTemplateListActivity2.TemplateListActivity2Subcomponent.Builder {
    private TemplateListActivity2 seedInstance;

    @Override
    public BuildersModule_ContributesTemplateListActivity2.TemplateListActivity2Subcomponent build(
        ) {
      // Unseeded build throws, naming TemplateListActivity2.
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateListActivity2.class.getCanonicalName() + " must be set");
      }
      return new TemplateListActivity2SubcomponentImpl(this);
    }

    /**
     * Null is rejected immediately.
     */
    @Override
    public void seedInstance(TemplateListActivity2 instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same shape as the first list subcomponent, with nothing taken from the builder.
   */
  private final class TemplateListActivity2SubcomponentImpl implements
      BuildersModule_ContributesTemplateListActivity2.TemplateListActivity2Subcomponent {
    private TemplateListActivity2SubcomponentImpl(TemplateListActivity2SubcomponentBuilder builder) {
    }

    /**
     * New fetch-by-type interactor per call.
     */
    private FetchAllTemplateByTypeInteract getFetchAllTemplateByTypeInteract() {
      return new FetchAllTemplateByTypeInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New delete-many interactor per call.
     */
    private DeleteTemplatesInteract getDeleteTemplatesInteract() {
      return new DeleteTemplatesInteract(bindTemplateRepositoryProvider.get());
    }

    @Override
    public void inject(TemplateListActivity2 activity) {
      injectTemplateListActivity2(activity);
    }

    /**
     * Both interactors share the cached template repository.
     */
    private TemplateListActivity2 injectTemplateListActivity2(TemplateListActivity2 instance) {
      TemplateListActivity2_MembersInjector.injectFetchAllTemplateByTypeInteract(instance, getFetchAllTemplateByTypeInteract());
      TemplateListActivity2_MembersInjector.injectDeleteTemplatesInteract(instance, getDeleteTemplatesInteract());
      return instance;
    }
  }

  /**
   * TemplateListActivityTitan builder; only the activity is required.
   */
  private final class TemplateListActivityTitanSubcomponentBuilder
      extends BuildersModule_ContributesTemplateListActivityTitan.TemplateListActivityTitanSubcomponent.Builder {
    private TemplateListActivityTitan seedInstance;

    @Override
    public BuildersModule_ContributesTemplateListActivityTitan.TemplateListActivityTitanSubcomponent build(
        ) {
      // Unseeded build throws, naming TemplateListActivityTitan.
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateListActivityTitan.class.getCanonicalName() + " must be set");
      }
      return new TemplateListActivityTitanSubcomponentImpl(this);
    }

    /**
     * Null is rejected immediately.
     */
    @Override
    public void seedInstance(TemplateListActivityTitan instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Titan list subcomponent; nothing is kept from the builder.
   */
  private final class TemplateListActivityTitanSubcomponentImpl implements
      BuildersModule_ContributesTemplateListActivityTitan.TemplateListActivityTitanSubcomponent {
    private TemplateListActivityTitanSubcomponentImpl(
        TemplateListActivityTitanSubcomponentBuilder builder) {
    }

    /**
     * New fetch-by-type interactor per call.
     */
    private FetchAllTemplateByTypeInteract getFetchAllTemplateByTypeInteract() {
      return new FetchAllTemplateByTypeInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New delete-many interactor per call.
     */
    private DeleteTemplatesInteract getDeleteTemplatesInteract() {
      return new DeleteTemplatesInteract(bindTemplateRepositoryProvider.get());
    }

    @Override
    public void inject(TemplateListActivityTitan activity) {
      injectTemplateListActivityTitan(activity);
    }

    /**
     * Sets both interactors, each holding the one cached repository.
     */
    private TemplateListActivityTitan injectTemplateListActivityTitan(
        TemplateListActivityTitan instance) {
      TemplateListActivityTitan_MembersInjector.injectFetchAllTemplateByTypeInteract(instance, getFetchAllTemplateByTypeInteract());
      TemplateListActivityTitan_MembersInjector.injectDeleteTemplatesInteract(instance, getDeleteTemplatesInteract());
      return instance;
    }
  }

  /**
   * TemplateOpActivity builder; only the activity is required.
   */
  private final class TemplateOpActivitySubcomponentBuilder
      extends BuildersModule_ContributesTemplateOpActivity.TemplateOpActivitySubcomponent.Builder {
    private TemplateOpActivity seedInstance;

    @Override
    public BuildersModule_ContributesTemplateOpActivity.TemplateOpActivitySubcomponent build() {
      // Unseeded build throws, naming TemplateOpActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateOpActivity.class.getCanonicalName() + " must be set");
      }
      return new TemplateOpActivitySubcomponentImpl(this);
    }

    /**
     * Null is rejected immediately.
     */
    @Override
    public void seedInstance(TemplateOpActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Keeps nothing from its builder; all four interactors come from the cached template repository.
   */
  private final class TemplateOpActivitySubcomponentImpl implements
      BuildersModule_ContributesTemplateOpActivity.TemplateOpActivitySubcomponent {
    private TemplateOpActivitySubcomponentImpl(TemplateOpActivitySubcomponentBuilder builder) {
    }

    /**
     * New update interactor per call.
     */
    private UpdateTemplateInteract getUpdateTemplateInteract() {
      return new UpdateTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New single-delete interactor per call.
     */
    private DeleteTemplateInteract getDeleteTemplateInteract() {
      return new DeleteTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New fetch-by-name-and-type interactor per call.
     */
    private FetchTemplateByNameAndTypeInteract getFetchTemplateByNameAndTypeInteract() {
      return new FetchTemplateByNameAndTypeInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New insert interactor per call.
     */
    private InsertTemplateInteract getInsertTemplateInteract() {
      return new InsertTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    @Override
    public void inject(TemplateOpActivity activity) {
      injectTemplateOpActivity(activity);
    }

    /**
     * Sets four new interactors (update, delete, fetch by name and type, insert), all over one
     * repository instance, so an insert is visible to a later fetch through the same object.
     */
    private TemplateOpActivity injectTemplateOpActivity(TemplateOpActivity instance) {
      TemplateOpActivity_MembersInjector.injectUpdateTemplateInteract(instance, getUpdateTemplateInteract());
      TemplateOpActivity_MembersInjector.injectDeleteTemplateInteract(instance, getDeleteTemplateInteract());
      TemplateOpActivity_MembersInjector.injectFetchTemplateByNameAndTypeInteract(instance, getFetchTemplateByNameAndTypeInteract());
      TemplateOpActivity_MembersInjector.injectInsertTemplateInteract(instance, getInsertTemplateInteract());
      return instance;
    }
  }

  /**
   * TemplateOpActivity2 builder; only the activity is required.
   */
  private final class TemplateOpActivity2SubcomponentBuilder
      extends BuildersModule_ContributesTemplateOpActivity2.TemplateOpActivity2Subcomponent.Builder {
    private TemplateOpActivity2 seedInstance;

    @Override
    public BuildersModule_ContributesTemplateOpActivity2.TemplateOpActivity2Subcomponent build(
        ) {
      // Unseeded build throws, naming TemplateOpActivity2.
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateOpActivity2.class.getCanonicalName() + " must be set");
      }
      return new TemplateOpActivity2SubcomponentImpl(this);
    }

    /**
     * Null is rejected immediately.
     */
    @Override
    public void seedInstance(TemplateOpActivity2 instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same four-interactor graph as the first template-op subcomponent.
   */
  private final class TemplateOpActivity2SubcomponentImpl implements
      BuildersModule_ContributesTemplateOpActivity2.TemplateOpActivity2Subcomponent {
    private TemplateOpActivity2SubcomponentImpl(TemplateOpActivity2SubcomponentBuilder builder) {
    }

    /**
     * New update interactor per call.
     */
    private UpdateTemplateInteract getUpdateTemplateInteract() {
      return new UpdateTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New delete interactor per call.
     */
    private DeleteTemplateInteract getDeleteTemplateInteract() {
      return new DeleteTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New fetch-by-name-and-type interactor per call.
     */
    private FetchTemplateByNameAndTypeInteract getFetchTemplateByNameAndTypeInteract() {
      return new FetchTemplateByNameAndTypeInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New insert interactor per call.
     */
    private InsertTemplateInteract getInsertTemplateInteract() {
      return new InsertTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    @Override
    public void inject(TemplateOpActivity2 activity) {
      injectTemplateOpActivity2(activity);
    }

    /**
     * Sets all four interactors on the activity, each sharing the cached repository.
     */
    private TemplateOpActivity2 injectTemplateOpActivity2(TemplateOpActivity2 instance) {
      TemplateOpActivity2_MembersInjector.injectUpdateTemplateInteract(instance, getUpdateTemplateInteract());
      TemplateOpActivity2_MembersInjector.injectDeleteTemplateInteract(instance, getDeleteTemplateInteract());
      TemplateOpActivity2_MembersInjector.injectFetchTemplateByNameAndTypeInteract(instance, getFetchTemplateByNameAndTypeInteract());
      TemplateOpActivity2_MembersInjector.injectInsertTemplateInteract(instance, getInsertTemplateInteract());
      return instance;
    }
  }

  /**
   * TemplateOpActivityTitan builder; only the activity is required.
   */
  private final class TemplateOpActivityTitanSubcomponentBuilder
      extends BuildersModule_ContributesTemplateOpActivityTitan.TemplateOpActivityTitanSubcomponent.Builder {
    private TemplateOpActivityTitan seedInstance;

    @Override
    public BuildersModule_ContributesTemplateOpActivityTitan.TemplateOpActivityTitanSubcomponent build(
        ) {
      // Unseeded build throws, naming TemplateOpActivityTitan.
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateOpActivityTitan.class.getCanonicalName() + " must be set");
      }
      return new TemplateOpActivityTitanSubcomponentImpl(this);
    }

    /**
     * Null is rejected immediately.
     */
    @Override
    public void seedInstance(TemplateOpActivityTitan instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Titan template-op subcomponent; nothing is kept from the builder.
   */
  private final class TemplateOpActivityTitanSubcomponentImpl implements
      BuildersModule_ContributesTemplateOpActivityTitan.TemplateOpActivityTitanSubcomponent {
    private TemplateOpActivityTitanSubcomponentImpl(
        TemplateOpActivityTitanSubcomponentBuilder builder) {
    }

    /**
     * New update interactor per call.
     */
    private UpdateTemplateInteract getUpdateTemplateInteract() {
      return new UpdateTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New delete interactor per call.
     */
    private DeleteTemplateInteract getDeleteTemplateInteract() {
      return new DeleteTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New fetch-by-name-and-type interactor per call.
     */
    private FetchTemplateByNameAndTypeInteract getFetchTemplateByNameAndTypeInteract() {
      return new FetchTemplateByNameAndTypeInteract(bindTemplateRepositoryProvider.get());
    }

    /**
     * New insert interactor per call.
     */
    private InsertTemplateInteract getInsertTemplateInteract() {
      return new InsertTemplateInteract(bindTemplateRepositoryProvider.get());
    }

    @Override
    public void inject(TemplateOpActivityTitan activity) {
      injectTemplateOpActivityTitan(activity);
    }

    /**
     * Sets four new interactors over the single cached template repository.
     */
    private TemplateOpActivityTitan injectTemplateOpActivityTitan(TemplateOpActivityTitan instance) {
      TemplateOpActivityTitan_MembersInjector.injectUpdateTemplateInteract(instance, getUpdateTemplateInteract());
      TemplateOpActivityTitan_MembersInjector.injectDeleteTemplateInteract(instance, getDeleteTemplateInteract());
      TemplateOpActivityTitan_MembersInjector.injectFetchTemplateByNameAndTypeInteract(instance, getFetchTemplateByNameAndTypeInteract());
      TemplateOpActivityTitan_MembersInjector.injectInsertTemplateInteract(instance, getInsertTemplateInteract());
      return instance;
    }
  }

  /**
   * Static, so it holds no component; it gathers the two modules and the App that the component's
   * initialize reads from it.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Defaulted in build when null; this Builder has no setter for it, so build supplies it.
     */
    private ServicesModule servicesModule;

    /**
     * Defaulted in build when null; no setter for it appears in this Builder.
     */
    private AppModule appModule;

    /**
     * Required; build throws if application was never called.
     */
    private App application;

    /**
     * Fills module defaults before checking the application, so a missing application fails
     * regardless of modules; the new component reads the modules from this builder during
     * initialize.
     */
    @Override
    public AppComponent build() {
      if (servicesModule == null) {
        this.servicesModule = new ServicesModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (application == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null immediately and returns this for chaining, as in
     * builder().application(app).build().
     */
    @Override
    public Builder application(App application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
