package fr.telronex.freeparking.views.map.events

/**
 * Asks the map to centre on the device's current location.
 */
class CenterToCurrentLocationEvent
