// Stand-in for the app's API client: POSTs the params as JSON to <base>/<server>/<api>/<version>
// (base from the system property jalbelor.api.base, default this machine) on a background thread
// and answers on the main looper. Answer: {"status":{"code":0,"message":..},"result":{..}}.
package com.fenvolin.jalbelor.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class ApiExecManager {

    private static final ApiExecManager INSTANCE = new ApiExecManager();

    private final Handler main = new Handler(Looper.getMainLooper());

    private ApiExecManager() {
    }

    public static ApiExecManager getInstance() {
        return INSTANCE;
    }

    public static String getBaseUrl() {
        return System.getProperty("jalbelor.api.base", "http://127.0.0.1:" + StandInServer.DEFAULT_PORT);
    }

    public void asyncThorRequest(final String server, final String api, final String version,
                                 final Map<String, ?> params, final Callback.CommonCallback<String> callback) {
        final String url = getBaseUrl() + "/" + server + "/" + api + "/" + version;
        new Thread(new Runnable() {
            public void run() {
                String result = null;
                String error;
                try {
                    JSONObject answer = JSON.parseObject(post(url, JSON.toJSONString(params)));
                    JSONObject status = answer.getJSONObject("status");
                    if (status != null && status.getIntValue("code") == 0) {
                        result = answer.getString("result");
                        error = null;
                    } else {
                        error = status == null ? "bad answer from " + url : status.getString("message");
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                deliver(callback, result == null ? "" : result, error);
            }
        }, "ApiExecManager").start();
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new java.io.IOException("HTTP " + code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void deliver(final Callback.CommonCallback<String> callback, final String result, final String error) {
        main.post(new Runnable() {
            public void run() {
                try {
                    if (error == null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(new IRequestError() {
                            public String getErrorMsg() {
                                return error;
                            }
                        });
                    }
                } finally {
                    callback.onFinished();
                }
            }
        });
    }
}
