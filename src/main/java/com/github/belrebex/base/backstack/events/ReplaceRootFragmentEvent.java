package com.github.belrebex.base.backstack.events;

import android.support.v4.app.Fragment;

/**
 * This events force the app to clear the backstack and replace the root with the provided fragment
 */
public class ReplaceRootFragmentEvent {
    public final Fragment fragment;
    public String fragmentName;

    /**
     * The name is read from the fragment's runtime class, so a null fragment throws here.
     */
    public ReplaceRootFragmentEvent(Fragment fragment){
        this.fragment = fragment;
        fragmentName = fragment.getClass().getName();
    }
}
