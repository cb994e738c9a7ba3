/*
 * Sets Menu's bus, analytics and account manager from providers. injectMembers fills the base
 * layout's bus first and then Menu's own three fields. The static setters let each field be set on
 * its own, and another injector reuses them.
 */
package fr.telronex.freeparking.views.menu;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.utils.Analytics;

import javax.inject.Provider;

public final class Menu_MembersInjector implements MembersInjector<Menu> {
  /**
   * The providers are kept and queried on each injectMembers call, so each injection gets whatever
   * get() returns at that time.
   */
  private final Provider<AppBus> busProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<AccountManager> accountManagerProvider;

  public Menu_MembersInjector(Provider<AppBus> busProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AccountManager> accountManagerProvider) {  
    this.busProvider = busProvider;
    this.analyticsProvider = analyticsProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<Menu> create(Provider<AppBus> busProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AccountManager> accountManagerProvider) {  
      return new Menu_MembersInjector(busProvider, analyticsProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(Menu instance) {
    // The bus is fetched twice, once for the base layout's field and once for Menu's own. The two
    // fields hold the same object only if the provider returns the same instance.
    BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
    injectBus(instance, busProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectBus(Menu instance, AppBus bus) {
    // Writes the protected field directly, which works from this class because it shares Menu's
    // package.
    instance.bus = bus;
  }

  public static void injectAnalytics(Menu instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAccountManager(Menu instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
