package fr.telronex.freeparking.views.map.events

import fr.telronex.freeparking.models.GeoParking

/**
 * Carries the parking picked on the map or from the saved parking button.
 */
class OnParkingSelectedEvent(val parking: GeoParking)
