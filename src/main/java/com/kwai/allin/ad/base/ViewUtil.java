/*
 * Returns the default display's full size in pixels from the WindowManager.
 */
package com.kwai.allin.ad.base;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ViewUtil {
    /**
     * The whole display, system bars included.
     */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize fills the given point in place and counts the areas under the system bars.
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }
}
