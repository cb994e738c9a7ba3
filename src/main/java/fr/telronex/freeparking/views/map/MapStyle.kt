/*
 * The map display styles; ChangeMapStylePopup offers one button for each.
 */
package fr.telronex.freeparking.views.map

enum class MapStyle {
    Normal,

    Satellite,

    Night
}
