// Stand-in for the image service (no image CDN here): decodes local files (a path or a file://
// uri) with BitmapFactory, and shows the placeholder for anything else.
package com.fenvolin.jalbelor.image.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.qualator.framework.service.ILocalService;
import com.qualator.lib.imagehunter.Format;
import com.qualator.lib.imagehunter.impl.DrawableTarget;

import java.io.File;

public interface IImageService extends ILocalService {

    Request with(Context context);

    class Request {

        private final Context context;
        private int placeholder;
        private Format format = Format.ARGB_8888;
        private int width, height;
        private String url;

        public Request(Context context) {
            this.context = context;
        }

        public Request placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Request decodeFormat(Format format) {
            this.format = format;
            return this;
        }

        public Request size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request load(String url) {
            this.url = url;
            return this;
        }

        public void into(ImageView view) {
            into(new DrawableTarget(view));
        }

        public void into(DrawableTarget target) {
            Bitmap bitmap = decode();
            if (bitmap != null) {
                target.onLoadCompleted(url, new BitmapDrawable(context.getResources(), bitmap));
            } else if (placeholder != 0) {
                Drawable drawable = context.getDrawable(placeholder);
                target.onLoadCompleted(null, drawable);
            }
        }

        private Bitmap decode() {
            String path = url != null && url.startsWith("file:") ? Uri.parse(url).getPath() : url;
            if (path == null || !new File(path).isFile()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            options.inPreferredConfig = format.config;
            return BitmapFactory.decodeFile(path, options);
        }
    }
}
