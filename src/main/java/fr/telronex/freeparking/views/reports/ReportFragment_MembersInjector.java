/*
 * Dagger injector that fills ReportFragment's @Inject fields from four providers. injectMembers
 * sets the bus through BaseFragment's injector first, then the account manager, location manager
 * and reports client. The static per-field methods let each assignment be done on its own.
 */
package fr.telronex.freeparking.views.reports;

import com.github.belrebex.base.BaseFragment_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.webservices.reports.ReportsClient;

import javax.inject.Provider;

public final class ReportFragment_MembersInjector implements MembersInjector<ReportFragment> {
  private final Provider<AppBus> busProvider;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<GeoLocationManager> locationManagerProvider;
  private final Provider<ReportsClient> reportsClientProvider;

  public ReportFragment_MembersInjector(
      Provider<AppBus> busProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<GeoLocationManager> locationManagerProvider,
      Provider<ReportsClient> reportsClientProvider) {
    this.busProvider = busProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.reportsClientProvider = reportsClientProvider;
  }

  public static MembersInjector<ReportFragment> create(
      Provider<AppBus> busProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<GeoLocationManager> locationManagerProvider,
      Provider<ReportsClient> reportsClientProvider) {
    return new ReportFragment_MembersInjector(
        busProvider, accountManagerProvider, locationManagerProvider, reportsClientProvider);
  }

  @Override
  public void injectMembers(ReportFragment instance) {
    // get() is called on each injection, so whether instances are shared depends on the providers'
    // scope.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectReportsClient(instance, reportsClientProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class shares ReportFragment's
   * package.
   */
  public static void injectAccountManager(
      ReportFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectLocationManager(
      ReportFragment instance, GeoLocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectReportsClient(
      ReportFragment instance, ReportsClient reportsClient) {
    instance.reportsClient = reportsClient;
  }
}
