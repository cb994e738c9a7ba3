/*
 * Builds the app's object graph from four modules and fills the injectable fields of activities,
 * fragments, views, services, receivers and geocoding clients. A caller sets every module on the
 * Builder, then build() creates the component, whose constructor runs initialize() once to wrap
 * each module factory in a DoubleCheck. Each provider therefore hands out one cached instance for
 * the lifetime of this component. Each public inject(...) overload forwards to a private injectX
 * helper, which passes those cached objects to the matching generated MembersInjector setters,
 * base-class fields first. The map view is the one dependency that is not cached: it comes
 * straight from the stored MapModule on each injection.
 */
package fr.telronex.freeparking.injects.modules;

import com.github.belrebex.base.BaseActivity;
import com.github.belrebex.base.BaseActivity_MembersInjector;
import com.github.belrebex.base.BaseApplication;
import com.github.belrebex.base.BaseCardView;
import com.github.belrebex.base.BaseCardView_MembersInjector;
import com.github.belrebex.base.BaseFragment;
import com.github.belrebex.base.BaseFragment_MembersInjector;
import com.github.belrebex.base.BaseIntentService;
import com.github.belrebex.base.BaseIntentService_MembersInjector;
import com.github.belrebex.base.BaseLinearLayout;
import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.BaseListFragment;
import com.github.belrebex.base.BasePreferenceFragment;
import com.github.belrebex.base.BasePreferenceFragment_MembersInjector;
import com.github.belrebex.base.BaseReceiver;
import com.github.belrebex.base.BaseReceiver_MembersInjector;
import com.github.belrebex.base.BaseRelativeLayout;
import com.github.belrebex.base.BaseRelativeLayout_MembersInjector;
import com.github.belrebex.base.BaseService;
import com.github.belrebex.base.BaseService_MembersInjector;
import com.github.belrebex.base.bus.AppBus;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import fr.telronex.freeparking.App;
import fr.telronex.freeparking.App_MembersInjector;
import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.views.GameActivity_MembersInjector;
import fr.telronex.freeparking.views.MainActivity_;
import fr.telronex.freeparking.views.MainActivity_MembersInjector;
import fr.telronex.freeparking.views.common.ads.CommonBanner;
import fr.telronex.freeparking.views.common.ads.CommonBanner_MembersInjector;
import fr.telronex.freeparking.views.map.MapCenterToPositionView_;
import fr.telronex.freeparking.views.map.MapCenterToPositionView_MembersInjector;
import fr.telronex.freeparking.views.map.MapMainFragment_;
import fr.telronex.freeparking.views.map.MapMainFragment_MembersInjector;
import fr.telronex.freeparking.views.map.MapMainSlidingBannerView_;
import fr.telronex.freeparking.views.map.MapMainSlidingBannerView_MembersInjector;
import fr.telronex.freeparking.views.map.MapMainSlidingMissingParkingView_;
import fr.telronex.freeparking.views.map.MapMainSlidingMissingParkingView_MembersInjector;
import fr.telronex.freeparking.views.map.MapMainSlidingParkingView_;
import fr.telronex.freeparking.views.map.MapMainSlidingParkingView_MembersInjector;
import fr.telronex.freeparking.views.map.MapMainTooFarView_;
import fr.telronex.freeparking.views.map.MapSavedParkingView_;
import fr.telronex.freeparking.views.map.MapSavedParkingView_MembersInjector;
import fr.telronex.freeparking.views.menu.Menu_;
import fr.telronex.freeparking.views.menu.Menu_MembersInjector;
import fr.telronex.freeparking.views.reports.ReportFragment_;
import fr.telronex.freeparking.views.reports.ReportFragment_MembersInjector;
import fr.telronex.freeparking.views.search.MapMainAddressAutoCompleteView_;
import fr.telronex.freeparking.views.search.MapMainAddressAutoCompleteView_MembersInjector;
import fr.telronex.freeparking.webservices.geocoding.GeoveloReverseGeocodingClient;
import fr.telronex.freeparking.webservices.geocoding.GeoveloReverseGeocodingClient_MembersInjector;
import fr.telronex.freeparking.webservices.geocoding.GoogleMapsReverseGeocodingClient;
import fr.telronex.freeparking.webservices.geocoding.GoogleMapsReverseGeocodingClient_MembersInjector;
import fr.telronex.freeparking.webservices.geocoding.ReverseGeocodingClient;
import fr.telronex.freeparking.webservices.parkings.ParkingsClient;
import fr.telronex.freeparking.webservices.reports.ReportsClient;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached providers assigned in initialize(). Each one is a DoubleCheck, so its first get() runs
   * the module's factory and every later call returns that same object.
   */
  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<ParkingsClient> provideParkingsClientProvider;

  /**
   * Kept as the module itself because the map view has no provider. Each injection that needs a
   * map view calls MapModule_ProvideMapViewFactory.proxyProvideMapView with this module again, so
   * whether views share a map view depends on that module method.
   */
  private MapModule mapModule;

  /**
   * Read by every injector below and by the location-manager factory, which is why initialize()
   * assigns it first.
   */
  private Provider<AppBus> provideProvidedBusProvider;

  private Provider<GeoLocationManager> provideLocationManagerProvider;

  private Provider<Analytics> provideAnalyticsProvider;

  private Provider<ReportsClient> provideReportsClientProvider;

  private Provider<ReverseGeocodingClient> provideGeocodingManagerProvider;

  /**
   * Reachable only through Builder.build(), which has already checked that all four modules are
   * set, so initialize() reads them without null checks.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once per component. Only mapModule is kept from the builder; the main, repository and
   * web-services modules live on only inside the factories built here. Order matters where one
   * provider feeds another: the bus provider must be assigned before the location-manager factory
   * is created, or that factory would capture a null Provider and fail on its first get().
   */
  private void initialize(final Builder builder) {

    // Nothing is created yet, because DoubleCheck defers the module call until the first get(). A
    // module method that throws therefore fails at injection time, not at build time.
    this.provideProvidedBusProvider =
        DoubleCheck.provider(MainModule_ProvideProvidedBusFactory.create(builder.mainModule));

    this.provideAccountManagerProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideAccountManagerFactory.create(builder.repositoryModule));

    this.provideAnalyticsProvider =
        DoubleCheck.provider(MainModule_ProvideAnalyticsFactory.create(builder.mainModule));

    // Passes the cached bus provider rather than a bus. The bus handed to the location-manager
    // module method is then the same cached object that the injectors below set on bus fields.
    this.provideLocationManagerProvider =
        DoubleCheck.provider(
            MainModule_ProvideLocationManagerFactory.create(
                builder.mainModule, provideProvidedBusProvider));

    this.mapModule = builder.mapModule;

    this.provideParkingsClientProvider =
        DoubleCheck.provider(
            WebServicesModule_ProvideParkingsClientFactory.create(builder.webServicesModule));

    this.provideReportsClientProvider =
        DoubleCheck.provider(
            WebServicesModule_ProvideReportsClientFactory.create(builder.webServicesModule));

    this.provideGeocodingManagerProvider =
        DoubleCheck.provider(
            WebServicesModule_ProvideGeocodingManagerFactory.create(builder.webServicesModule));
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * Injects nothing into a BaseApplication; calling it has no effect.
   */
  @Override
  public void inject(BaseApplication baseApplication) {}

  @Override
  public void inject(BaseCardView baseCardView) {
    injectBaseCardView(baseCardView);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(BaseIntentService baseIntentService) {
    injectBaseIntentService(baseIntentService);
  }

  @Override
  public void inject(BaseLinearLayout baseLinearLayout) {
    injectBaseLinearLayout(baseLinearLayout);
  }

  /**
   * Injects nothing into a BaseListFragment; calling it has no effect.
   */
  @Override
  public void inject(BaseListFragment baseListFragment) {}

  @Override
  public void inject(BasePreferenceFragment basePreferenceFragment) {
    injectBasePreferenceFragment(basePreferenceFragment);
  }

  @Override
  public void inject(BaseReceiver baseReceiver) {
    injectBaseReceiver(baseReceiver);
  }

  @Override
  public void inject(BaseRelativeLayout baseRelativeLayout) {
    injectBaseRelativeLayout(baseRelativeLayout);
  }

  @Override
  public void inject(BaseService baseService) {
    injectBaseService(baseService);
  }

  /**
   * Every Base* helper below has this shape: it sets only the bus, taken from the cached provider,
   * so all these objects hold the same AppBus. The returned instance exists only for chaining, and
   * the inject overloads discard it.
   */
  @CanIgnoreReturnValue
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BaseCardView injectBaseCardView(BaseCardView instance) {
    BaseCardView_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BaseIntentService injectBaseIntentService(BaseIntentService instance) {
    BaseIntentService_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BaseLinearLayout injectBaseLinearLayout(BaseLinearLayout instance) {
    BaseLinearLayout_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BasePreferenceFragment injectBasePreferenceFragment(BasePreferenceFragment instance) {
    BasePreferenceFragment_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BaseReceiver injectBaseReceiver(BaseReceiver instance) {
    BaseReceiver_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BaseRelativeLayout injectBaseRelativeLayout(BaseRelativeLayout instance) {
    BaseRelativeLayout_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BaseService injectBaseService(BaseService instance) {
    BaseService_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    return instance;
  }

  @Override
  public void inject(MainActivity_ mainActivity_) {
    injectMainActivity_(mainActivity_);
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(MapMainFragment_ mapMainFragment_) {
    injectMapMainFragment_(mapMainFragment_);
  }

  @Override
  public void inject(ReportFragment_ reportFragment_) {
    injectReportFragment_(reportFragment_);
  }

  @Override
  public void inject(MapMainSlidingMissingParkingView_ mapMainSlidingMissingParkingView_) {
    injectMapMainSlidingMissingParkingView_(mapMainSlidingMissingParkingView_);
  }

  @Override
  public void inject(MapMainAddressAutoCompleteView_ mapMainAddressAutoCompleteView_) {
    injectMapMainAddressAutoCompleteView_(mapMainAddressAutoCompleteView_);
  }

  @Override
  public void inject(MapMainSlidingParkingView_ mapMainSlidingParkingView_) {
    injectMapMainSlidingParkingView_(mapMainSlidingParkingView_);
  }

  @Override
  public void inject(MapSavedParkingView_ mapSavedParkingView_) {
    injectMapSavedParkingView_(mapSavedParkingView_);
  }

  @Override
  public void inject(MapMainSlidingBannerView_ mapMainSlidingBannerView_) {
    injectMapMainSlidingBannerView_(mapMainSlidingBannerView_);
  }

  @Override
  public void inject(MapCenterToPositionView_ mapCenterToPositionView_) {
    injectMapCenterToPositionView_(mapCenterToPositionView_);
  }

  @Override
  public void inject(MapMainTooFarView_ mapMainTooFarView_) {
    injectMapMainTooFarView_(mapMainTooFarView_);
  }

  @Override
  public void inject(CommonBanner commonBanner) {
    injectCommonBanner(commonBanner);
  }

  @Override
  public void inject(Menu_ menu_) {
    injectMenu_(menu_);
  }

  @Override
  public void inject(GoogleMapsReverseGeocodingClient googleMapsReverseGeocodingClient) {
    injectGoogleMapsReverseGeocodingClient(googleMapsReverseGeocodingClient);
  }

  @Override
  public void inject(GeoveloReverseGeocodingClient geoveloReverseGeocodingClient) {
    injectGeoveloReverseGeocodingClient(geoveloReverseGeocodingClient);
  }

  /**
   * Sets fields in order: the bus through the BaseActivity injector, then the account manager
   * through the GameActivity injector, then analytics and the location manager for the activity
   * itself. All four come from cached providers, so a second MainActivity_ receives the same
   * objects.
   */
  @CanIgnoreReturnValue
  private MainActivity_ injectMainActivity_(MainActivity_ instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    GameActivity_MembersInjector.injectAccountManager(
        instance, provideAccountManagerProvider.get());
    MainActivity_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    MainActivity_MembersInjector.injectLocationManager(
        instance, provideLocationManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private App injectApp(App instance) {
    // Only analytics is set here; the App gets no bus from this component.
    App_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MapMainFragment_ injectMapMainFragment_(MapMainFragment_ instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    MapMainFragment_MembersInjector.injectLocationManager(
        instance, provideLocationManagerProvider.get());
    // Unlike every other dependency here, the map view comes from a fresh module call rather than
    // from a cached provider.
    MapMainFragment_MembersInjector.injectMapView(
        instance, MapModule_ProvideMapViewFactory.proxyProvideMapView(mapModule));
    MapMainFragment_MembersInjector.injectParkingsClient(
        instance, provideParkingsClientProvider.get());
    MapMainFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ReportFragment_ injectReportFragment_(ReportFragment_ instance) {
    // The account manager, location manager and reports client are the same cached objects the map
    // views below receive.
    BaseFragment_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    ReportFragment_MembersInjector.injectAccountManager(
        instance, provideAccountManagerProvider.get());
    ReportFragment_MembersInjector.injectLocationManager(
        instance, provideLocationManagerProvider.get());
    ReportFragment_MembersInjector.injectReportsClient(instance, provideReportsClientProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MapMainSlidingMissingParkingView_ injectMapMainSlidingMissingParkingView_(
      MapMainSlidingMissingParkingView_ instance) {
    BaseLinearLayout_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    // Receives the geocoding client, reports client, analytics and account manager from the same
    // cached providers, so this view and ReportFragment_ hold the same ReportsClient object.
    MapMainSlidingMissingParkingView_MembersInjector.injectReverseGeocodingClient(
        instance, provideGeocodingManagerProvider.get());
    MapMainSlidingMissingParkingView_MembersInjector.injectReportsClient(
        instance, provideReportsClientProvider.get());
    MapMainSlidingMissingParkingView_MembersInjector.injectAnalytics(
        instance, provideAnalyticsProvider.get());
    MapMainSlidingMissingParkingView_MembersInjector.injectAccountManager(
        instance, provideAccountManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MapMainAddressAutoCompleteView_ injectMapMainAddressAutoCompleteView_(
      MapMainAddressAutoCompleteView_ instance) {
    BaseLinearLayout_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    // Gets the map view through the same uncached module call as MapMainFragment_. It shares that
    // fragment's map view only if the MapModule method returns one instance.
    MapMainAddressAutoCompleteView_MembersInjector.injectMapView(
        instance, MapModule_ProvideMapViewFactory.proxyProvideMapView(mapModule));
    return instance;
  }

  @CanIgnoreReturnValue
  private MapMainSlidingParkingView_ injectMapMainSlidingParkingView_(
      MapMainSlidingParkingView_ instance) {
    BaseLinearLayout_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    MapMainSlidingParkingView_MembersInjector.injectGeoLocationManager(
        instance, provideLocationManagerProvider.get());
    MapMainSlidingParkingView_MembersInjector.injectReverseGeocodingClient(
        instance, provideGeocodingManagerProvider.get());
    MapMainSlidingParkingView_MembersInjector.injectReportsClient(
        instance, provideReportsClientProvider.get());
    MapMainSlidingParkingView_MembersInjector.injectAnalytics(
        instance, provideAnalyticsProvider.get());
    MapMainSlidingParkingView_MembersInjector.injectAccountManager(
        instance, provideAccountManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MapSavedParkingView_ injectMapSavedParkingView_(MapSavedParkingView_ instance) {
    BaseRelativeLayout_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    MapSavedParkingView_MembersInjector.injectGeoLocationManager(
        instance, provideLocationManagerProvider.get());
    MapSavedParkingView_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MapMainSlidingBannerView_ injectMapMainSlidingBannerView_(
      MapMainSlidingBannerView_ instance) {
    BaseLinearLayout_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    MapMainSlidingBannerView_MembersInjector.injectAnalytics(
        instance, provideAnalyticsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MapCenterToPositionView_ injectMapCenterToPositionView_(
      MapCenterToPositionView_ instance) {
    BaseRelativeLayout_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    MapCenterToPositionView_MembersInjector.injectGeoLocationManager(
        instance, provideLocationManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MapMainTooFarView_ injectMapMainTooFarView_(MapMainTooFarView_ instance) {
    // This view receives only the bus.
    BaseLinearLayout_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CommonBanner injectCommonBanner(CommonBanner instance) {
    BaseLinearLayout_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    CommonBanner_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private Menu_ injectMenu_(Menu_ instance) {
    BaseLinearLayout_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    // Menu_ has the bus set twice, once through the BaseLinearLayout injector and once through its
    // own injector. Both calls pass the same cached instance.
    Menu_MembersInjector.injectBus(instance, provideProvidedBusProvider.get());
    Menu_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    Menu_MembersInjector.injectAccountManager(instance, provideAccountManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private GoogleMapsReverseGeocodingClient injectGoogleMapsReverseGeocodingClient(
      GoogleMapsReverseGeocodingClient instance) {
    // The geocoding clients are injected after they are built elsewhere, and they receive only the
    // bus.
    GoogleMapsReverseGeocodingClient_MembersInjector.injectBus(
        instance, provideProvidedBusProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private GeoveloReverseGeocodingClient injectGeoveloReverseGeocodingClient(
      GeoveloReverseGeocodingClient instance) {
    GeoveloReverseGeocodingClient_MembersInjector.injectBus(
        instance, provideProvidedBusProvider.get());
    return instance;
  }

  /**
   * Collects the four modules. The setters reject null at once, while build() reports any module
   * that was never set, so the two mistakes fail at different points.
   */
  public static final class Builder {
    private MainModule mainModule;
    
    private RepositoryModule repositoryModule;
    
    private MapModule mapModule;
    
    private WebServicesModule webServicesModule;
    
    private Builder() {  }

    public Builder mainModule(MainModule mainModule) {
      // Preconditions.checkNotNull throws NullPointerException on null. Calling this setter again
      // replaces the earlier module; each setter returns this builder for chaining.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder mapModule(MapModule mapModule) {
      this.mapModule = Preconditions.checkNotNull(mapModule);
      return this;
    }

    public Builder webServicesModule(WebServicesModule webServicesModule) {
      this.webServicesModule = Preconditions.checkNotNull(webServicesModule);
      return this;
    }

    /**
     * Checks the modules in a fixed order and throws IllegalStateException naming the first unset
     * one. For example, with only mainModule set, the message is
     * fr.telronex.freeparking.injects.modules.RepositoryModule must be set.
     */
    public AppComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
      }
      if (mapModule == null) {
        throw new IllegalStateException(MapModule.class.getCanonicalName() + " must be set");
      }
      if (webServicesModule == null) {
        throw new IllegalStateException(WebServicesModule.class.getCanonicalName() + " must be set");
      }
      // Each call builds a new component with its own cached providers, so objects are shared only
      // among things injected by the same component.
      return new DaggerAppComponent(this);
    }
  }
}
