/*
 * Reads optional attributes from a TypedArray, returning null or false when the index holds no
 * value instead of asking the array for a default.
 */
package com.github.belrebex.utils;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class Styles {
    public static Drawable getDrawable(TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            return typedArray.getDrawable(index);
        }
        return null;
    }

    public static String getString(TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            return typedArray.getString(index);
        }
        return null;
    }

    /**
     * An absent attribute and an explicit false both return false, so callers cannot tell them
     * apart.
     */
    public static boolean getBoolean(TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            return typedArray.getBoolean(index, false);
        }
        return false;
    }
}
