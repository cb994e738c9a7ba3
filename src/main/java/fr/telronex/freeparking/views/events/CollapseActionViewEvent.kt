/*
 * A marker event with no fields; its type alone carries meaning.
 */
package fr.telronex.freeparking.views.events

class CollapseActionViewEvent
