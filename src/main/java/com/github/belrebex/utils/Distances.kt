/*
 * Turns a distance in meters into a short label, rounding more coarsely as it grows: exact below
 * 100 m, to 10 m below 300, to 50 m below 950, to 0.1 km below 25 km, and to whole kilometers
 * beyond.
 */
package com.github.belrebex.utils

import java.text.DecimalFormat

object Distances {

    private val RADIUS_EARTH_METERS = 6378137

    private val DEG2RAD = (Math.PI / 180f).toFloat()

    fun format(meters: Long): String {
        if (meters < 100) {
            return meters.toString() + "m"
        }

        if (meters < 300) {
            return Numbers.roundToNearest(meters, 10).toString() + "m"
        }

        if (meters < 950) {
            return Numbers.roundToNearest(meters, 50).toString() + "m"
        }

        if (meters < 25000) {

            // For example, 1234 rounds to 1200 and gives "1.2km", while 1960 rounds to 2000 and
            // gives 2.0, which is shown as "2km".
            val kilometers = Numbers.roundToNearest(meters, 100) / 1000f

            // Whole kilometers are shown without a decimal part
            val isWholeNumber = Math.ceil(kilometers.toDouble()) == kilometers.toDouble()
            return DecimalFormat("####0" + if (isWholeNumber) "" else ".#").format(kilometers) + "km"
        }

        return DecimalFormat("####0").format(Numbers.roundToNearest(meters, 1000) / 1000f) + "km"

    }
}
