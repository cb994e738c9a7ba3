package com.github.belrebex.base.menu.events;

/*
 * Event for communicate with the drawer menu
 */
public class OpenDrawerMenuEvent {
}
