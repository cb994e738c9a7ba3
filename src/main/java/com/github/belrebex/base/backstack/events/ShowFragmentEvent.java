package com.github.belrebex.base.backstack.events;

import android.support.v4.app.Fragment;

/**
 * This event pushes the provided fragment on top of the backstack
 */
public class ShowFragmentEvent {
    public final Fragment fragment;
    /**
     * Used as the fragment tag and as the back stack entry name that popFragment matches until
     * against.
     */
    public String fragmentName;

    /**
     * The name is read from the fragment's runtime class, so a null fragment throws here.
     */
    public ShowFragmentEvent(Fragment fragment){
        this.fragment = fragment;
        fragmentName = fragment.getClass().getName();
    }
}
