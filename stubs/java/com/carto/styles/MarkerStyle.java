// Stand-in for the Carto (Neshan map SDK) MarkerStyle: the marker's size and bitmap.
package com.carto.styles;

import com.carto.graphics.Bitmap;

public class MarkerStyle {
    private final float size;
    private final Bitmap bitmap;
    final AnimationStyle animationStyle;

    MarkerStyle(float size, Bitmap bitmap, AnimationStyle animationStyle) {
        this.size = size;
        this.bitmap = bitmap;
        this.animationStyle = animationStyle;
    }

    public float getSize() { return size; }

    public Bitmap getBitmap() { return bitmap; }
}
