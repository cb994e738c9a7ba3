/*
 * Carries a GeoAddress and an Int resource id, parkingAddress and parkingMarkerResId. Both are
 * read-only and either may be null.
 */
package fr.telronex.freeparking.views.map.events

import fr.telronex.freeparking.models.GeoAddress

class ReloadMapEvent(val parkingAddress: GeoAddress?, val parkingMarkerResId: Int?)
