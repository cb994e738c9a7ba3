/*
 * Declares the Dagger component that builds its object graph from MainModule, MapModule,
 * RepositoryModule and WebServicesModule and fills the fields of each listed type. Every method
 * takes exactly one parameter, which is what ComponentReflectionInjector keys on. It looks up the
 * object's own class first and then each superclass in turn, so a concrete type listed here wins
 * over a Base type that it extends.
 */
package fr.telronex.freeparking.injects.modules;

import com.github.belrebex.base.BaseActivity;
import com.github.belrebex.base.BaseApplication;
import com.github.belrebex.base.BaseCardView;
import com.github.belrebex.base.BaseFragment;
import com.github.belrebex.base.BaseIntentService;
import com.github.belrebex.base.BaseLinearLayout;
import com.github.belrebex.base.BaseListFragment;
import com.github.belrebex.base.BasePreferenceFragment;
import com.github.belrebex.base.BaseReceiver;
import com.github.belrebex.base.BaseRelativeLayout;
import com.github.belrebex.base.BaseService;

import dagger.Component;

import fr.telronex.freeparking.App;
import fr.telronex.freeparking.views.MainActivity_;
import fr.telronex.freeparking.views.common.ads.CommonBanner;
import fr.telronex.freeparking.views.map.MapCenterToPositionView_;
import fr.telronex.freeparking.views.map.MapMainFragment_;
import fr.telronex.freeparking.views.map.MapMainSlidingBannerView_;
import fr.telronex.freeparking.views.map.MapMainSlidingMissingParkingView_;
import fr.telronex.freeparking.views.map.MapMainSlidingParkingView_;
import fr.telronex.freeparking.views.map.MapMainTooFarView_;
import fr.telronex.freeparking.views.map.MapSavedParkingView_;
import fr.telronex.freeparking.views.menu.Menu_;
import fr.telronex.freeparking.views.reports.ReportFragment_;
import fr.telronex.freeparking.views.search.MapMainAddressAutoCompleteView_;
import fr.telronex.freeparking.webservices.geocoding.GeoveloReverseGeocodingClient;
import fr.telronex.freeparking.webservices.geocoding.GoogleMapsReverseGeocodingClient;

import javax.inject.Singleton;

@Component( modules = {
        MainModule.class,
        MapModule.class,
        RepositoryModule.class,
        WebServicesModule.class
} )
@Singleton
public interface AppComponent {
    void inject(App app);
    void inject(GeoveloReverseGeocodingClient geoveloReverseGeocodingClient);
    void inject(GoogleMapsReverseGeocodingClient googleMapsReverseGeocodingClient);
    // Each overload has a distinct parameter type, which keeps the reflection map unambiguous,
    // since two methods with the same parameter type would overwrite each other in it.
    void inject(MapCenterToPositionView_ mapCenterToPositionView);
    void inject(MapMainAddressAutoCompleteView_ mapMainAddressAutoCompleteView);
    void inject(MapMainSlidingBannerView_ mapMainSlidingBannerView);
    void inject(MapMainSlidingParkingView_ mapMainSlidingParkingView);
    void inject(MapMainSlidingMissingParkingView_ mapMainSlidingMissingParkingView);
    void inject(MapSavedParkingView_ mapSavedParkingView);
    void inject(MapMainTooFarView_ mapMainTooFarView);
    void inject(Menu_ menu);
    void inject(CommonBanner commonBanner);
    void inject(ReportFragment_ reportFragment);
    void inject(MainActivity_ mainActivity);
    void inject(MapMainFragment_ mapMainFragment);
    // These Base types act as fallbacks. An object whose class and nearer superclasses are not
    // listed reaches one of them in the superclass walk, and Dagger then fills only the members
    // visible from that Base type.
    void inject(BaseActivity baseActivity);
    void inject(BaseApplication baseApplication);
    void inject(BaseCardView baseCardView);
    void inject(BaseFragment baseFragment);
    void inject(BaseIntentService baseIntentService);
    void inject(BaseLinearLayout baseLinearLayout);
    void inject(BaseListFragment baseListFragment);
    void inject(BasePreferenceFragment basePreferenceFragment);
    void inject(BaseReceiver baseReceiver);
    void inject(BaseRelativeLayout baseRelativeLayout);
    // An object that matches no listed type, directly or through any superclass, makes
    // ComponentReflectionInjector throw a RuntimeException naming its class.
    void inject(BaseService baseService);
}
