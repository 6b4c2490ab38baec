// Stand-in for the web bridge's url helpers: a bridge url has the scheme kdbridge (or one of the
// extra schemes given).
package com.fenvolin.jalbelor.hybrid.util;

import android.net.Uri;

import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;

public final class WDBridgeUtil {

    private WDBridgeUtil() {
    }

    public static boolean isBridgeUrl(String url, String... schemes) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if ("kdbridge".equalsIgnoreCase(scheme)) {
            return true;
        }
        for (String s : schemes) {
            if (s.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        return false;
    }

    public static boolean handleBridgeUrl(String url, IBridgeHandler handler, String... schemes) {
        return isBridgeUrl(url, schemes) && handler.handle(Uri.parse(url));
    }
}
