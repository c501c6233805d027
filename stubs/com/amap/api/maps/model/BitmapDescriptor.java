// Stand-in for AMap's map SDK (a renderer): a marker's icon. The stand-in draws no icon, so its
// bitmap is a one-pixel placeholder, gone once the descriptor is recycled.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    BitmapDescriptor() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        bitmap = null;
    }
}
