/*
 * dp-to-pixel helper. Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density
 * 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
 */
package com.ixtanix.tribe.tool;

import android.content.Context;

public class DataTool {

    /** dp to pixels by the display density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
