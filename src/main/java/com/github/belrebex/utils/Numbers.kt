/*
 * Rounds a value to the nearest multiple of a step; for example, 125 with 50 gives 150.
 */
package com.github.belrebex.utils

object Numbers {

    fun roundToNearest(value: Long, nearest: Long): Long {
        return Math.round(value.toDouble() / nearest) * nearest
    }
}
