/*
 * Fills App's protected analytics field. Each injectMembers call takes one Analytics from the
 * provider and passes it to injectAnalytics, which assigns the field directly; that works only
 * because both classes share a package.
 */
package fr.telronex.freeparking;

import dagger.MembersInjector;

import fr.telronex.freeparking.core.utils.Analytics;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<Analytics> analyticsProvider;

  public App_MembersInjector(Provider<Analytics> analyticsProvider) {  
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<App> create(Provider<Analytics> analyticsProvider) {    
    return new App_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(App instance) {    
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Also usable on its own to set a given Analytics without a provider.
   */
  public static void injectAnalytics(App instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
