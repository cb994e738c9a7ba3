package com.github.belrebex.base.backstack.events;

import android.support.v4.app.Fragment;

/**
 * This event force the app to move to the root and push the provided fragment to the backstack
 */
public class ShowRootPlusFragmentEvent {
    public final Fragment fragment;
    public String fragmentName;

    /**
     * The name is read from the fragment's runtime class, so a null fragment throws here.
     */
    public ShowRootPlusFragmentEvent(Fragment fragment){
        this.fragment = fragment;
        fragmentName = fragment.getClass().getName();
    }

}
