/*
 * Supplies the AccountManager by calling the held RepositoryModule's provideAccountManager on
 * every get, by way of provideInstance and the proxy method, and throws NullPointerException if
 * that returns null.
 */
package fr.telronex.freeparking.injects.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.telronex.freeparking.core.account.AccountManager;

public final class RepositoryModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideAccountManagerFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AccountManager get() {
    return provideInstance(module);
  }

  public static AccountManager provideInstance(RepositoryModule module) {
    return proxyProvideAccountManager(module);
  }

  public static RepositoryModule_ProvideAccountManagerFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideAccountManagerFactory(module);
  }

  public static AccountManager proxyProvideAccountManager(RepositoryModule instance) {
    // The @Singleton on the module method is not applied in this class: two get calls make two
    // provideAccountManager calls, so one shared instance can only come from getInstance or from
    // whatever wraps this factory.
    return Preconditions.checkNotNull(instance.provideAccountManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
