/*
 * A popup for picking the display style of a FreeParkingMapView, with one button each for normal,
 * satellite and night, plus a close button. Construction inflates the layout, highlights the style
 * the map already has, and wires the buttons. Each style click applies the style to the map first,
 * then refreshes the highlight, and leaves the popup open. showAsDropDown sets a fixed dp size and
 * places the popup over its anchor. updateView and dpToPx both rely on the stored context.
 */
package fr.telronex.freeparking.views.map

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.widget.PopupWindowCompat
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import fr.telronex.freeparking.R

class ChangeMapStylePopup(context: Context, map: FreeParkingMapView) : PopupWindow(context) {

    val context: Context

    init {

        this.context = context
        // contentView must be set before any findViewById call below and before updateView, since
        // they all look up views inside it.
        contentView = View.inflate(context, R.layout.dlg_map_style, null)
        isOutsideTouchable = true
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.common_white))

        // The initial highlight comes from the map, so reopening the popup shows the style
        // actually in use.
        val currentStyle = map.getMapStyle()
        updateView(currentStyle)

        contentView.findViewById<ImageView>(R.id.btnMapStyleNormal).setOnClickListener {
            map.setMapStyle(MapStyle.Normal)
            updateView(MapStyle.Normal)
        }

        contentView.findViewById<ImageView>(R.id.btnMapStyleSatellite).setOnClickListener {
            map.setMapStyle(MapStyle.Satellite)
            updateView(MapStyle.Satellite)
        }

        contentView.findViewById<ImageView>(R.id.btnMapStyleNight).setOnClickListener {
            map.setMapStyle(MapStyle.Night)
            updateView(MapStyle.Night)
        }

        contentView.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            dismiss()
        }

    }

    /**
     * The anchor must not be null, since !! throws otherwise. With overlap enabled, the popup
     * covers the anchor and aligns with its start edge.
     */
    override fun showAsDropDown(anchor: View?) {

        width = dpToPx(220)
        height = dpToPx(140)
        elevation = 5.0f
        PopupWindowCompat.setOverlapAnchor(this, true)
        PopupWindowCompat.showAsDropDown(this, anchor!!, 0, 0, Gravity.START or Gravity.BOTTOM)

    }

    /**
     * All three entries are reset to unchecked before one is marked. Switching from Normal to
     * Night therefore clears the Normal highlight instead of leaving two entries selected.
     */
    private fun updateView(mapStyle: MapStyle) {

        val colorCheckedBackground = ContextCompat.getColor(context, R.color.colorPrimary)
        val colorUncheckedBackground = ContextCompat.getColor(context, R.color.common_white)
        val colorUncheckedForeground = ContextCompat.getColor(context, R.color.utils_gray_dark)

        // Default
        contentView.findViewById<ImageView>(R.id.btnMapStyleNormal).setBackgroundColor(colorUncheckedBackground)
        contentView.findViewById<TextView>(R.id.txtMapStyleNormal).setTextColor(colorUncheckedForeground)
        contentView.findViewById<ImageView>(R.id.btnMapStyleSatellite).setBackgroundColor(colorUncheckedBackground)
        contentView.findViewById<TextView>(R.id.txtMapStyleSatellite).setTextColor(colorUncheckedForeground)
        contentView.findViewById<ImageView>(R.id.btnMapStyleNight).setBackgroundColor(colorUncheckedBackground)
        contentView.findViewById<TextView>(R.id.txtMapStyleNight).setTextColor(colorUncheckedForeground)

        // Current
        when (mapStyle) {
            MapStyle.Normal -> {
                contentView.findViewById<ImageView>(R.id.btnMapStyleNormal).setBackgroundColor(colorCheckedBackground)
                // The selected label takes the primary color, the same color as the selected
                // button's background.
                contentView.findViewById<TextView>(R.id.txtMapStyleNormal).setTextColor(colorCheckedBackground)
            }
            MapStyle.Satellite -> {
                contentView.findViewById<ImageView>(R.id.btnMapStyleSatellite).setBackgroundColor(colorCheckedBackground)
                contentView.findViewById<TextView>(R.id.txtMapStyleSatellite).setTextColor(colorCheckedBackground)
            }
            MapStyle.Night -> {
                contentView.findViewById<ImageView>(R.id.btnMapStyleNight).setBackgroundColor(colorCheckedBackground)
                contentView.findViewById<TextView>(R.id.txtMapStyleNight).setTextColor(colorCheckedBackground)
            }
        }

    }

    /**
     * Multiplies by screen density and truncates; at density 1.5, 140 dp gives 210 px.
     */
    private fun dpToPx(dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return (dp * displayMetrics.density).toInt()
    }

}
