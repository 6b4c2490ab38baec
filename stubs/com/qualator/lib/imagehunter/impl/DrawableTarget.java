// Stand-in for the image loader's view target: receives the loaded drawable (shown in the view by default).
package com.qualator.lib.imagehunter.impl;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableTarget {

    protected final ImageView view;

    public DrawableTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    /** tag: what was loaded (the path, or null for the placeholder). */
    public void onLoadCompleted(Object tag, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
