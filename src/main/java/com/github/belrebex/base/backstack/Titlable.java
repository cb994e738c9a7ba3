package com.github.belrebex.base.backstack;

/**
 * A fragment whose title goes to the toolbar while it is on top of the back stack.
 */
public interface Titlable {
    /**
     * Read each time the back stack changes and when the root is set.
     */
    String getTitle();
}
