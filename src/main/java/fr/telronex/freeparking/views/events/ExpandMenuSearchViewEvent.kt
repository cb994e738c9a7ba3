package fr.telronex.freeparking.views.events

/** Fired when we want to open MainMenu+SearchView */
class ExpandMenuSearchViewEvent
