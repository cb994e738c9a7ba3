/*
 * Carries a single read-only Android View reference, anchor, fixed when an instance is
 * constructed.
 */
package fr.telronex.freeparking.views.map.events

import android.view.View

class ShowChangeMapStyleDialogPopup(val anchor: View)
