/*
 * An event whose only payload is a GeoAddress.
 */
package fr.telronex.freeparking.views.events

import fr.telronex.freeparking.models.GeoAddress

class UiTestNavigateToLocationEvent(val geoAddress: GeoAddress)
