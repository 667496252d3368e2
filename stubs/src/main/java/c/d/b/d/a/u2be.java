// Stand-in for the Google Mobile Ads SDK's AdRequest and (nested u2ba) its builder: network extras by adapter class.
package c.d.b.d.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class u2be {
    private final Map<Class<?>, Bundle> networkExtras;

    public u2be(u2ba builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    /** The extras added for the adapter class, or null. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public static final class u2ba {
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        /** Adds extras for an adapter class (e.g. "npa" = "1" asks for non-personalized ads). */
        public u2ba ʺ(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }
    }
}
