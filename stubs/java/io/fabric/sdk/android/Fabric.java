// Stand-in for Fabric: starts its kits locally; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class Fabric {

    /**
     * Makes a new Fabric on every call, unlike Fabric, which keeps one shared instance.
     */
    public static Fabric with(Context context, Kit... kits) {
        Log.i("Fabric", "with " + Arrays.toString(kits));
        return new Fabric();
    }
}
