// Stand-in for Google Maps' MapView: no tiles; it draws a flat background whose colour tells the map
// type/style apart and each marker's icon at its place (anchored bottom-centre). A tap on a marker
// goes to the marker-click listener; a press held for the long-press timeout (measured from the
// touch's down time to its up time) goes to the long-click listener with the point under it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.Marker;

public class MapView extends View {

    private final GoogleMap map = new GoogleMap(this);
    private final int touchSlop;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The map is ready as soon as the view exists, so the callback runs at once. */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    /**
     * Lifecycle calls do nothing here; the real MapView needs them forwarded from its host,
     * onCreate first.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /** A map shown at a new size shows another region: camera-idle follows, as on the real map. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        map.notifyCameraIdle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getBackgroundColor());
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            RectF bounds = iconBounds(marker, projection);
            canvas.drawBitmap(marker.getIcon().getBitmap(getResources()), bounds.left, bounds.top, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
            Point point = new Point(Math.round(event.getX()), Math.round(event.getY()));
            // The real map reports a long click while the finger is still down; this one reports
            // it only on release.
            if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                if (map.onMapLongClickListener != null) {
                    map.onMapLongClickListener.onMapLongClick(map.getProjection().fromScreenLocation(point));
                }
            } else {
                Marker marker = markerAt(point);
                if (marker != null && map.onMarkerClickListener != null) {
                    map.onMarkerClickListener.onMarkerClick(marker);
                }
            }
        }
        return true;
    }

    /** The top-most marker whose drawn icon holds the point, or null. */
    private Marker markerAt(Point point) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (iconBounds(marker, projection).contains(point.x, point.y)) {
                return marker;
            }
        }
        return null;
    }

    /** Where the marker's icon is drawn: anchored bottom-centre on its projected position. */
    private RectF iconBounds(Marker marker, Projection projection) {
        Bitmap bitmap = marker.getIcon().getBitmap(getResources());
        Point anchor = projection.toScreenLocation(marker.getPosition());
        return new RectF(anchor.x - bitmap.getWidth() / 2f, anchor.y - bitmap.getHeight(),
                anchor.x + bitmap.getWidth() / 2f, anchor.y);
    }
}
