// Stand-in for the mini-game SDK's colour parser, which no registry serves: parses with Android's Color.
package com.tencent.qqmini.sdk.launcher.utils;

import android.graphics.Color;

public final class ColorUtils {

    private ColorUtils() {}

    /** "#RRGGBB", "#AARRGGBB" or a colour name; throws IllegalArgumentException otherwise. */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
