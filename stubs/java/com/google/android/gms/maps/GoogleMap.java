// Stand-in for Google Maps' GoogleMap: the camera, markers, map type and style of a MapView (no
// tiles). Camera moves end at once; onFinish and camera-idle follow on the main looper, as after a
// real move.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;
    private static final int COLOR_NORMAL = Color.rgb(242, 239, 233);
    private static final int COLOR_SATELLITE = Color.rgb(74, 82, 52);

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cameraIdle = this::onCameraIdle;
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private Integer styleColor;
    OnMarkerClickListener onMarkerClickListener;
    OnMapLongClickListener onMapLongClickListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.invalidate();
        notifyCameraIdle();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            // onFinish is posted even if another move follows; the real map calls onCancel for an
            // interrupted animation.
            handler.post(callback::onFinish);
        }
    }

    /** Camera-idle comes once after moves made together, as after the real map settles. */
    void notifyCameraIdle() {
        handler.removeCallbacks(cameraIdle);
        handler.post(cameraIdle);
    }

    private void onCameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    /** Before the view is laid out it is taken to fill the screen. */
    public Projection getProjection() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        boolean laidOut = view.getWidth() > 0 && view.getHeight() > 0;
        return new Projection(camera, laidOut ? view.getWidth() : metrics.widthPixels,
                laidOut ? view.getHeight() : metrics.heightPixels, metrics.density);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::removeMarker);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    private void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    /** Stand-in only, for printouts: the markers on the map in drawing order (last on top). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    /** A style colours the normal map (here: the land colour of its geometry rule); null removes it. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            styleColor = style != null ? style.getGeometryColor() : null;
            return true;
        } catch (JSONException e) {
            return false;
        } finally {
            view.invalidate();
        }
    }

    /** What the stand-in MapView fills its background with. */
    int getBackgroundColor() {
        if (mapType == MAP_TYPE_SATELLITE) {
            return COLOR_SATELLITE;
        }
        return styleColor != null ? styleColor : COLOR_NORMAL;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }
}
