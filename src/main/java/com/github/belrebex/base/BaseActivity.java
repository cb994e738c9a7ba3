package com.github.belrebex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.belrebex.base.bus.AppBus;

import fr.telronex.freeparking.injects.DependencyInjector;

import javax.inject.Inject;

/**
 * Injects itself and stays on the bus from onCreate to onDestroy.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;

    @Inject
    protected AppBus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because the injector is looked up from this context.
        context = this;
        DependencyInjector.from(context).inject(this);
        // Registration needs the injected bus; it is undone in onDestroy.
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no handler runs on an activity that is being torn down.
        bus.unregister(this);
        super.onDestroy();
    }
}
