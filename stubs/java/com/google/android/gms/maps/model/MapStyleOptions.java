// Stand-in for Google Maps' MapStyleOptions: a style as the JSON the Maps styling wizard writes.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapStyleOptions {

    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    /**
     * Stand-in only: the colour of the style's first rule for the geometry of every feature (the
     * land), or null when it has none; throws when the JSON is not a style.
     */
    public Integer getGeometryColor() throws JSONException {
        JSONArray rules = new JSONArray(json);
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            if (!rule.has("featureType") && "geometry".equals(rule.optString("elementType"))) {
                JSONArray stylers = rule.getJSONArray("stylers");
                for (int j = 0; j < stylers.length(); j++) {
                    if (stylers.getJSONObject(j).has("color")) {
                        return Color.parseColor(stylers.getJSONObject(j).getString("color"));
                    }
                }
            }
        }
        return null;
    }
}
