/*
 * Event bus contract: subscribers register and unregister, and post delivers any event object.
 */
package com.github.belrebex.base.bus;

public interface AppBus{
    void unregister(Object subscriber);

    void register(Object subscriber);

    void post(Object event);
}
