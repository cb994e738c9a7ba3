package com.github.belrebex.base.backstack.events;

public class PopFragmentEvent {
    public boolean shouldResume = true;
    public String until = null;

    public PopFragmentEvent() {
    }

    /**
     * Stores only the class name, and shouldResume stays true; a null class throws here.
     */
    public PopFragmentEvent(Class activityShoulResume) {
        this.until = activityShoulResume.getName();
    }

    public PopFragmentEvent(boolean shouldResume) {
        this.shouldResume = shouldResume;
    }
}
