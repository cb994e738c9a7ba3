/*
 * Carries a back-stack pop request: whether the revealed fragment resumes, and optionally the
 * class name to pop until.
 */
package com.github.belrebex.base.backstack.events;

public class PopFragmentEvent {
    public boolean shouldResume = true;
    public String until = null;

    public PopFragmentEvent() {
    }

    public PopFragmentEvent(Class fragmentClass) {
        this.until = fragmentClass.getName();
    }

    public PopFragmentEvent(boolean shouldResume) {
        this.shouldResume = shouldResume;
    }
}
