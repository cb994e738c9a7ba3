// Stand-in for Google Analytics' HitBuilders: build a hit as the parameter map Analytics would send.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {

    static class HitBuilder<T extends HitBuilder<T>> {

        final Map<String, String> map = new HashMap<>();

        HitBuilder(String type) {
            map.put("&t", type);
        }

        /**
         * Package-private here, so only the builders' own setters reach it; the library's
         * HitBuilder makes set(name, value) public for any parameter.
         */
        @SuppressWarnings("unchecked")
        T set(String key, String value) {
            map.put(key, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder setValue(long value) {
            return set("&ev", Long.toString(value));
        }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {

        public AppViewBuilder() {
            super("screenview");
        }
    }
}
