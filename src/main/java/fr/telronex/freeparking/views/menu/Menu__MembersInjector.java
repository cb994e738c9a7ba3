/*
 * Injects the same three dependencies into a Menu_. All field writes go to the static setters of
 * Menu_MembersInjector and the base layout's injector, because the fields are declared on Menu and
 * its parent.
 */
package fr.telronex.freeparking.views.menu;

import com.github.belrebex.base.BaseLinearLayout_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.utils.Analytics;

import javax.inject.Provider;

public final class Menu__MembersInjector implements MembersInjector<Menu_> {
  private final Provider<AppBus> busProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<AccountManager> accountManagerProvider;

  public Menu__MembersInjector(Provider<AppBus> busProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AccountManager> accountManagerProvider) {  
    this.busProvider = busProvider;
    this.analyticsProvider = analyticsProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<Menu_> create(Provider<AppBus> busProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AccountManager> accountManagerProvider) {  
      return new Menu__MembersInjector(busProvider, analyticsProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(Menu_ instance) {
    // The order matches Menu's injector: base bus, then Menu's bus, analytics and account manager,
    // with four provider lookups per injection.
    BaseLinearLayout_MembersInjector.injectBus(instance, busProvider.get());
    // Menu_ adds no injected fields of its own, so Menu's setters cover all of them.
    Menu_MembersInjector.injectBus(instance, busProvider.get());
    Menu_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    Menu_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
  }
}
