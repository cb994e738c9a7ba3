/*
 * Service base that fills its injected fields, the AppBus included, in onCreate and stays
 * registered on the bus until onDestroy unregisters it before the superclass tears the service
 * down.
 */
package com.github.belrebex.base;

import android.app.Service;

import com.github.belrebex.base.bus.AppBus;

import fr.telronex.freeparking.injects.DependencyInjector;

import javax.inject.Inject;

/**
 * Injects itself and stays on the bus from onCreate to onDestroy.
 */
public abstract class BaseService extends Service {

    @Inject
    protected AppBus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        DependencyInjector.from(this).inject(this);
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }
}
