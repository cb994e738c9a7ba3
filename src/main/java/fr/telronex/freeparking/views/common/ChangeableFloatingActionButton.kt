/*
 * A floating action button whose standard alpha and visibility setters do nothing, so other code
 * that calls them on this view has no effect. Only changeAlpha and changeVisibility pass a new
 * value through to the superclass.
 */
package fr.telronex.freeparking.views.common

import android.content.Context
import android.util.AttributeSet

import com.melnykov.fab.FloatingActionButton

class ChangeableFloatingActionButton : FloatingActionButton {

	constructor(context: Context) : super(context)

	constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

	fun changeVisibility(visibility: Int) {
		super.setVisibility(visibility)
	}

	fun changeAlpha(alpha: Float) {
		super.setAlpha(alpha)
	}

	override fun setAlpha(alpha: Float) {
	}

	override fun setVisibility(visibility: Int) {
	}
}
