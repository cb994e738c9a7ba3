/*
 * Builds the app's Dagger component when the application is created, from four modules that each
 * receive this application. It wraps the component in a ComponentReflectionInjector, injects the
 * application itself, and hands that injector out through getInjector so other code can inject
 * through it.
 */
package com.github.belrebex.base;

import android.support.multidex.MultiDexApplication;

import fr.telronex.freeparking.injects.ComponentReflectionInjector;
import fr.telronex.freeparking.injects.DependencyInjector;
import fr.telronex.freeparking.injects.modules.AppComponent;
import fr.telronex.freeparking.injects.modules.DaggerAppComponent;
import fr.telronex.freeparking.injects.modules.MainModule;
import fr.telronex.freeparking.injects.modules.MapModule;
import fr.telronex.freeparking.injects.modules.RepositoryModule;
import fr.telronex.freeparking.injects.modules.WebServicesModule;

public class BaseApplication extends MultiDexApplication implements DependencyInjector.DependencyInjectionApplication {

   private ComponentReflectionInjector injector;

   @Override
   public void onCreate() {
      super.onCreate();

      AppComponent component = DaggerAppComponent.builder()
            .mainModule(new MainModule(this))
            .repositoryModule(new RepositoryModule(this))
            .mapModule(new MapModule(this))
            .webServicesModule(new WebServicesModule(this))
            .build();
      // The injector is set only here, so getInjector returns null for any caller that runs before
      // onCreate has finished this line.
      injector = new ComponentReflectionInjector<>(AppComponent.class, component);
      injector.inject(this);
   }

   @Override
   public ComponentReflectionInjector getInjector() {
      return injector;
   }
}
