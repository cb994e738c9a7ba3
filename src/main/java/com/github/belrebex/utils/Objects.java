/*
 * Returns a short class name for an object or a Class: the last dot-separated segment with one
 * trailing underscore removed, so com.app.MainActivity_ becomes MainActivity, and null gives
 * UnknownClass.
 */
package com.github.belrebex.utils;

public class Objects {
	
	public static String name(Object object) {
		if (object == null) {
			return "UnknownClass";
		}
		String className = "";
        if(object instanceof Class) {
            className = ((Class) object).getCanonicalName();
        }
        else {
            className = object.getClass().toString();
        }
		String[] tab = className.split("\\.");
		String result = tab[tab.length - 1];

		if (result.endsWith("_")) {
			return result.substring(0, result.length() - 1);
		}
		return result;
	}

}
