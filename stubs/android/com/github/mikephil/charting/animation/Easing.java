/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members this app calls. */
package com.github.mikephil.charting.animation;

/**
 * Easing curves for chart animations. The stand-in does not animate; the option is only stored.
 */
public class Easing {

    public enum EasingOption {
        Linear
    }
}
