/*
 * Dagger members injector for GameActivity: injectMembers fetches an AppBus and an AccountManager
 * from their providers on each call and writes them into the activity, the bus through the base
 * activity's injector and the account manager directly.
 */
package fr.telronex.freeparking.views;

import com.github.belrebex.base.BaseActivity_MembersInjector;
import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.account.AccountManager;

import javax.inject.Provider;

public final class GameActivity_MembersInjector implements MembersInjector<GameActivity> {
  private final Provider<AppBus> busProvider;
  private final Provider<AccountManager> accountManagerProvider;
  
  public GameActivity_MembersInjector(Provider<AppBus> busProvider, Provider<AccountManager> accountManagerProvider) {  
    this.busProvider = busProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<GameActivity> create(Provider<AppBus> busProvider, Provider<AccountManager> accountManagerProvider) {  
    return new GameActivity_MembersInjector(busProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(GameActivity instance) {  
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  /**
   * Assigns the protected field directly, which compiles because this class sits in the same
   * package as GameActivity.
   */
  public static void injectAccountManager(GameActivity instance, AccountManager accountManager) {  
    instance.accountManager = accountManager;
  }
}
