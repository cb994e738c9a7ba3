/*
 * Carries two read-only Float values, ratio and anchorPoint, fixed when an instance is
 * constructed.
 */
package fr.telronex.freeparking.views.map.events

class OnMapVerticalDrawerSlideEvent(val ratio: Float, val anchorPoint: Float)
