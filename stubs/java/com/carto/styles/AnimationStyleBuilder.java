// Stand-in for the Carto (Neshan map SDK) AnimationStyleBuilder: only the setters this app calls.
package com.carto.styles;

public class AnimationStyleBuilder {
    private AnimationType fadeType = AnimationType.ANIMATION_TYPE_NONE, sizeType = AnimationType.ANIMATION_TYPE_NONE;
    private float phaseIn, phaseOut;

    public void setFadeAnimationType(AnimationType type) { fadeType = type; }

    public void setSizeAnimationType(AnimationType type) { sizeType = type; }

    public void setPhaseInDuration(float seconds) { phaseIn = seconds; }

    public void setPhaseOutDuration(float seconds) { phaseOut = seconds; }

    public AnimationStyle buildStyle() {
        return new AnimationStyle(fadeType, sizeType, phaseIn, phaseOut);
    }
}
