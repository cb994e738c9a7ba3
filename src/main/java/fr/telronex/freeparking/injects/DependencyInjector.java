/*
 * Gets the app-wide injector by casting the application context, which must implement
 * DependencyInjectionApplication or a ClassCastException is thrown.
 */
package fr.telronex.freeparking.injects;

import android.content.Context;

public class DependencyInjector {

    public interface DependencyInjectionApplication {
        public ComponentReflectionInjector getInjector();
    }

    public static ComponentReflectionInjector from(Context context) {
        return  ((DependencyInjectionApplication) context.getApplicationContext()).getInjector();
    }
}
