/*
 * Wraps a final Intent so an activity launch can be posted as an event.
 */
package com.github.belrebex.base.backstack.events;

import android.content.Intent;

public class ShowActivityEvent {
    public final Intent intent;

    public ShowActivityEvent(Intent intentActivity){
        this.intent = intentActivity;
    }
}
