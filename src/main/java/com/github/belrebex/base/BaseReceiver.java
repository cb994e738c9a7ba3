/*
 * Wakeful broadcast receiver whose onReceive only fills the injected bus field through the
 * injector found from the incoming context; subclasses can use bus once super.onReceive has run.
 */
package com.github.belrebex.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.github.belrebex.base.bus.AppBus;

import fr.telronex.freeparking.injects.DependencyInjector;

import javax.inject.Inject;

public class BaseReceiver extends WakefulBroadcastReceiver {

  @Inject protected AppBus bus;

  @Override public void onReceive(Context context, Intent intent) {
    DependencyInjector.from(context).inject(this);
  }
}
