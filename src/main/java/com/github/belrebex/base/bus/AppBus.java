package com.github.belrebex.base.bus;

/**
 * Bus abstraction that components register with to receive posted events.
 */
public interface AppBus{
    void unregister(Object core);

    void register(Object core);

    void post(Object event);
}
