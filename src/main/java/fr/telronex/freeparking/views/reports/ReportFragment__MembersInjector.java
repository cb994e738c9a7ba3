/*
 * Fills the dependencies of a ReportFragment_ instance from four providers. The event bus goes
 * through the base fragment's static injector, and the account manager, location manager and
 * reports client go through ReportFragment_MembersInjector's static setters. The providers are
 * stored at construction and read only when injectMembers runs, so each injection asks every
 * provider for a value at that moment.
 */
package fr.telronex.freeparking.views.reports;

import com.github.belrebex.base.BaseFragment_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.webservices.reports.ReportsClient;

import javax.inject.Provider;

public final class ReportFragment__MembersInjector implements MembersInjector<ReportFragment_> {
  private final Provider<AppBus> busProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<GeoLocationManager> locationManagerProvider;

  private final Provider<ReportsClient> reportsClientProvider;

  public ReportFragment__MembersInjector(Provider<AppBus> busProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<GeoLocationManager> locationManagerProvider,
      Provider<ReportsClient> reportsClientProvider) {
    this.busProvider = busProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.reportsClientProvider = reportsClientProvider;
  }

  public static MembersInjector<ReportFragment_> create(Provider<AppBus> busProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<GeoLocationManager> locationManagerProvider,
      Provider<ReportsClient> reportsClientProvider) {
    return new ReportFragment__MembersInjector(busProvider, accountManagerProvider, locationManagerProvider, reportsClientProvider);
  }

  @Override
  public void injectMembers(ReportFragment_ instance) {
    // The bus is set first, before the three fragment fields. Each get() here is a fresh request
    // to its provider, so whether instances are shared depends on how those providers are scoped.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    ReportFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    ReportFragment_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    ReportFragment_MembersInjector.injectReportsClient(instance, reportsClientProvider.get());
  }
}
