package com.belvavik.clinic.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversions.
 */
public class StatusUtil {

    private StatusUtil() {
    }

    /**
     * Width of the display in pixels, as the context's resources report it.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Converts pixels to dp at the display's density, e.g. 120px at density 2.0 gives 60dp. The
     * fraction is kept; callers cast when they need a whole number.
     */
    public static float px2dp(float pxValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }
}
