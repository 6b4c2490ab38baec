// Stand-in for the gallery picker (no gallery here): starts an ACTION_GET_CONTENT image request
// for result carrying the chooser options as extras; the picked paths come back in the
// string-array-list extra EXTRA_PATHS (or as a file:// data uri).
package com.qualator.lib.piston;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Piston {

    public static final String EXTRA_PATHS = "piston_paths";

    private final Activity activity;

    private Piston(Activity activity) {
        this.activity = activity;
    }

    public static Piston from(Activity activity) {
        return new Piston(activity);
    }

    public Chooser choose() {
        return new Chooser(activity);
    }

    /** The picked file paths of a result, null when it has none. */
    public static List<String> forChoosePath(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_PATHS);
        if (paths != null) {
            return paths;
        }
        Uri uri = data.getData();
        return uri != null && "file".equals(uri.getScheme()) ? Collections.singletonList(uri.getPath()) : null;
    }

    public static final class Chooser {

        private final Activity activity;
        private final Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");

        Chooser(Activity activity) {
            this.activity = activity;
        }

        public Chooser gifTag(boolean tag) {
            intent.putExtra("piston_gif_tag", tag);
            return this;
        }

        public Chooser gifLimit(int limit) {
            intent.putExtra("piston_gif_limit", limit);
            return this;
        }

        public Chooser selectTip(String tip) {
            intent.putExtra("piston_select_tip", tip);
            return this;
        }

        public Chooser withCamera(boolean camera) {
            intent.putExtra("piston_with_camera", camera);
            return this;
        }

        public Chooser maxSelectable(int max) {
            intent.putExtra("piston_max_selectable", max);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
            return this;
        }

        public Chooser countMode(boolean countMode) {
            intent.putExtra("piston_count_mode", countMode);
            return this;
        }

        public Chooser withEditOptions(int options) {
            intent.putExtra("piston_edit_options", options);
            return this;
        }

        public void forResult(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
