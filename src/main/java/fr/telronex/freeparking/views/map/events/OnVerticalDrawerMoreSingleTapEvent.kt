/*
 * Declares a class with no fields or methods, so an instance holds no state beyond its type.
 */
package fr.telronex.freeparking.views.map.events

class OnVerticalDrawerMoreSingleTapEvent
