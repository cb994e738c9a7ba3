// Stand-in for Google Maps' BitmapDescriptor: a marker image, here a drawable resource drawn into a
// bitmap the first time a map shows it (0: the default marker, a red dot).
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** Stand-in only: the image the stand-in MapView draws. */
    public Bitmap getBitmap(Resources resources) {
        if (bitmap == null) {
            int defaultSize = (int) (12 * resources.getDisplayMetrics().density);
            if (resId == 0) {
                bitmap = Bitmap.createBitmap(defaultSize, defaultSize, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.RED);
                new Canvas(bitmap).drawCircle(defaultSize / 2f, defaultSize / 2f, defaultSize / 2f, paint);
            } else {
                Drawable drawable = resources.getDrawable(resId, null);
                int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : defaultSize;
                int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : defaultSize;
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(bitmap));
            }
        }
        return bitmap;
    }

    @Override
    public String toString() {
        return resId == 0 ? "defaultMarker" : "0x" + Integer.toHexString(resId);
    }
}
