// Stand-in for the Carto (Neshan map SDK) AnimationStyle: holds the builder's values; nothing animates.
package com.carto.styles;

public class AnimationStyle {
    final AnimationType fadeType, sizeType;
    final float phaseInDuration, phaseOutDuration;

    AnimationStyle(AnimationType fadeType, AnimationType sizeType, float phaseIn, float phaseOut) {
        this.fadeType = fadeType;
        this.sizeType = sizeType;
        this.phaseInDuration = phaseIn;
        this.phaseOutDuration = phaseOut;
    }
}
