/*
 * Carries one or more permissions to request, optional callbacks for grant and denial, and a
 * request code. Every secondary constructor passes to the three-argument one, which logs the first
 * permission, so an empty array throws there.
 */
package fr.telronex.freeparking.views.events

import com.github.belrebex.utils.Logs

class AssertPermissionEvent {

	constructor(permission: String, onPermissionGranted: Runnable) : this(arrayOf(permission), onPermissionGranted, null)

	constructor(permission: String) : this(arrayOf(permission), null, null)


	val permissions: Array<String>
	val onPermissionGranted: Runnable?
	val onPermissionDenied: Runnable?
	val requestCode = nextInstanceRequestCode

	private companion object {

		/**
		 * Shared by all instances; the first event gets 0x200, and the next one gets 0x201.
		 */
		var nextInstanceRequestCode = 0x200
	}

	constructor(permissions: Array<String>, onPermissionGranted: Runnable) : this(permissions, onPermissionGranted, null)

	constructor(permissions: Array<String>) : this(permissions, null, null)

	constructor(permissions: Array<String>, onPermissionGranted: Runnable?, onPermissionDenied: Runnable?) {

		Logs.xavDebug(this, "Sending AssertPermissionEvent : ${permissions[0]}")

		this.permissions = permissions
		this.onPermissionGranted = onPermissionGranted
		this.onPermissionDenied = onPermissionDenied

		// requestCode has already read the counter by this point, so the increment affects only
		// the next instance.
		nextInstanceRequestCode += 1
	}
}
