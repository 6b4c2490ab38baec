// Stand-in for the network layer's URL and connectivity helpers.
package com.fenvolin.jalbelor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.URLUtil;

import java.util.Map;

public final class WDHttpUtils {

    private WDHttpUtils() {
    }

    /** Appends the params, URL-encoded, to the query (before any #fragment). */
    public static String appendUrlParams(String url, Map<String, ?> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        int hash = url.indexOf('#');
        String head = hash < 0 ? url : url.substring(0, hash);
        StringBuilder sb = new StringBuilder(head);
        char sep = head.indexOf('?') < 0 ? '?' : (head.endsWith("?") || head.endsWith("&") ? 0 : '&');
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (sep != 0) {
                sb.append(sep);
            }
            sb.append(Uri.encode(entry.getKey())).append('=')
                    .append(Uri.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
            sep = '&';
        }
        return hash < 0 ? sb.toString() : sb.append(url.substring(hash)).toString();
    }

    public static boolean isNetUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    public static boolean isNetworkAvalid(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
