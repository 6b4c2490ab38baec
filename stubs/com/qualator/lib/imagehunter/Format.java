// Stand-in for the image loader's decode formats.
package com.qualator.lib.imagehunter;

import android.graphics.Bitmap;

public enum Format {
    RGB_565(Bitmap.Config.RGB_565),
    ARGB_8888(Bitmap.Config.ARGB_8888);

    public final Bitmap.Config config;

    Format(Bitmap.Config config) {
        this.config = config;
    }
}
