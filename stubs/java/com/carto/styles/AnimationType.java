// Stand-in for the Carto (Neshan map SDK) AnimationType enum: names only, this stand-in does not animate.
package com.carto.styles;

public enum AnimationType {
    ANIMATION_TYPE_NONE,
    ANIMATION_TYPE_STEP,
    ANIMATION_TYPE_LINEAR,
    ANIMATION_TYPE_SMOOTHSTEP,
    ANIMATION_TYPE_SPRING
}
