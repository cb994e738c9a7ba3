/*
 * Shortens an address to what fits on one line of the given TextView's current width. It cuts at
 * the measured break point, drops a number split by the cut, and trims trailing punctuation. If
 * nothing usable is left, it shows the full address.
 */
package fr.telronex.freeparking.views.common

import android.widget.TextView

object TextViewFormat {
	fun fitAddress(address: String, container: TextView) {
		// breakText counts how many leading characters fit in the width; a view not yet laid out
		// has width 0, which yields an empty cut and the full-address fallback.
		val shorter = container.paint.breakText(address,
				true,
				container.width.toFloat(),
				null).let {
			address.substring(0, it)
		}.let {
			it.trim().trimEndNonLetterOrDigit()
		}

		var betterShorter = shorter.trim()

		if (betterShorter.isEmpty()) {
			container.text = address
			return
		}

		// For example, "Rue 1234 Nord" cut to "Rue 12" loses the partial number and becomes "Rue".
		if (address.length > betterShorter.length && betterShorter.last().isDigit() && address[betterShorter.length].isDigit()) {

			// The cut falls inside a number: drop that number entirely
			while (betterShorter.isEmpty() || betterShorter.last().isDigit()) {

				if (betterShorter.isEmpty()) {
					container.text = address
					return
				}

				betterShorter = betterShorter.dropLast(1).trim()
			}
		}

		val result = betterShorter.trimEndNonLetterOrDigit().trim()

		if (result.isEmpty())
			container.text = address
		else
			container.text = result
	}

	/**
	 * Drops trailing characters that are neither letters nor digits, so "Rue," becomes "Rue"; an
	 * all-punctuation string becomes empty.
	 */
	private fun String.trimEndNonLetterOrDigit(): String {
		var mutableThis = this
		while (mutableThis.isNotEmpty()) {
			if (mutableThis.last().isLetterOrDigit()) {
				break
			}

			mutableThis = mutableThis.dropLast(1)
		}
		return mutableThis
	}
}
