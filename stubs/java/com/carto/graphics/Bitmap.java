// Stand-in for the Carto (Neshan map SDK) Bitmap: wraps an android.graphics.Bitmap (which may be null).
package com.carto.graphics;

public class Bitmap {
    private final android.graphics.Bitmap androidBitmap;

    public Bitmap(android.graphics.Bitmap androidBitmap) {
        this.androidBitmap = androidBitmap;
    }

    /** The wrapped Android bitmap, or null; used by the stand-in MapView to draw markers. */
    public android.graphics.Bitmap getAndroidBitmap() { return androidBitmap; }
}
