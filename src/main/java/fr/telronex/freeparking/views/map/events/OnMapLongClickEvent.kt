package fr.telronex.freeparking.views.map.events

import fr.telronex.freeparking.models.GeoAddress

/**
 * Carries the spot picked on the map (a long press or a search result).
 */
class OnMapLongClickEvent(val geoAddress: GeoAddress)
