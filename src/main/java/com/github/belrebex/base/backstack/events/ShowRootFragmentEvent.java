package com.github.belrebex.base.backstack.events;

/**
 * This events move the app to the root of the backstack
 */
public class ShowRootFragmentEvent {
}
