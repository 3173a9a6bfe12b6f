// Stand-in for Fabric (not served): the registry of the kits the application starts with.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {
    private static final Map<Class<? extends Kit>, Kit> kits = new LinkedHashMap<>();

    /** Registers each kit once; a kit of a class already registered is ignored. */
    public static synchronized void with(Context context, Kit... newKits) {
        for (Kit kit : newKits) {
            if (!kits.containsKey(kit.getClass())) {
                kits.put(kit.getClass(), kit);
                Log.i("Fabric", "Initialized kit " + kit.getClass().getSimpleName());
            }
        }
    }
}
