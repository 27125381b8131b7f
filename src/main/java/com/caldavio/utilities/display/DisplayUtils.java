/*
 * Shrinks a rect to fit the screen's pixel size.
 */
package com.caldavio.utilities.display;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Sizes measured against the screen.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * The rect scaled down, keeping its proportions, until it fits the screen; one that already
     * fits, or that has no size, is returned as it is.
     */
    public static Rect resizeToFitScreen(Activity activity, Rect rect) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (rect.width() <= 0 || rect.height() <= 0
            || (rect.width() <= metrics.widthPixels && rect.height() <= metrics.heightPixels)) {
            return rect;
        }
        // One factor for both sides keeps the proportions, and the smaller factor makes the
        // tighter side fit. Example: a 1080x1920 screen and a 2160x1080 rect give min(0.5, 1.78) =
        // 0.5, so the result is 1080x540 at the origin.
        float scale = Math.min((float) metrics.widthPixels / rect.width(), (float) metrics.heightPixels / rect.height());
        return new Rect(0, 0, Math.round(rect.width() * scale), Math.round(rect.height() * scale));
    }
}
