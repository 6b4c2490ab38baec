// Stand-in for the image upload client (no upload server here): reads the file in the
// background and answers URLs computed from its content, on the main looper.
package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvolin.jalbelor.network.ApiExecManager;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

public final class ImageUploadUtil {

    public interface ImageUploadCallback {

        void onSuccess(String localFilePath, String bigImageUrl, String smallImageUrl);

        void onFail(String localFilePath, Throwable throwable);
    }

    private ImageUploadUtil() {
    }

    public static void uploadImage(Context context, final String path, Map<String, String> params,
                                   final ImageUploadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                try {
                    byte[] bytes = Files.readAllBytes(new File(path).toPath());
                    String hash = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)));
                    int dot = path.lastIndexOf('.');
                    String ext = dot > path.lastIndexOf('/') && dot >= 0 ? path.substring(dot) : ".jpg";
                    final String big = ApiExecManager.getBaseUrl() + "/img/" + hash + ext;
                    main.post(new Runnable() {
                        public void run() {
                            callback.onSuccess(path, big, big + "?w=200");
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        public void run() {
                            callback.onFail(path, e);
                        }
                    });
                }
            }
        }, "ImageUploadUtil").start();
    }
}
