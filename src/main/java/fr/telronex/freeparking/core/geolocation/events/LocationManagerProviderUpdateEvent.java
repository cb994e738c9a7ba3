/*
 * Empty event class with no fields; its type alone carries the message.
 */
package fr.telronex.freeparking.core.geolocation.events;

public class LocationManagerProviderUpdateEvent {
}
