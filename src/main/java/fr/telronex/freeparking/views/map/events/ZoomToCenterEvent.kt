package fr.telronex.freeparking.views.map.events

/**
 * Asks the map to zoom to the given level around its current centre.
 */
class ZoomToCenterEvent(val zoom: Int)
