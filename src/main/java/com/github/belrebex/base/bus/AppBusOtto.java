package com.github.belrebex.base.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The application's single Otto bus. Events are always delivered on the main thread: one posted
 * from another thread is handed to the main looper.
 */
public class AppBusOtto implements AppBus {

    private static AppBusOtto instance;

    /**
     * With ThreadEnforcer.MAIN, register, unregister and post throw off the main thread; only post
     * is handed over below.
     */
    private final Bus bus = new Bus(ThreadEnforcer.MAIN);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppBusOtto() {
    }

    /**
     * Synchronized so two threads cannot each create a bus.
     */
    public static synchronized AppBusOtto getInstance() {
        if (instance == null) {
            instance = new AppBusOtto();
        }
        return instance;
    }

    @Override
    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    @Override
    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            // The poster does not wait for delivery; events posted from one thread arrive in the
            // order posted.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}
