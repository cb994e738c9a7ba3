/*
 * Wraps an Intent so an activity replacement can travel as a bus event.
 */
package com.github.belrebex.base.backstack.events;

import android.content.Intent;

public class ReplaceActivityEvent {
    public Intent intent;
    public ReplaceActivityEvent(Intent intentActivity){
        this.intent = intentActivity;
    }
}
