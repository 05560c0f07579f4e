/*
 * Holds one event key string whose value equals its name.
 */
package com.ng.foundation.business;

public class EventConstants {

	public static final String ON_SCROLL_BOTTOM = "ON_SCROLL_BOTTOM";
	
}
