// Stand-in for the app's servers (which can't be had here): a plain HTTP server on the loopback
// address answering wdappser/fengkong.checkUrl, pbserver/meipai.info and itemappser/fk.checkVideo
// from the request's values, in the envelope ApiExecManager reads. Plain JDK + fastjson, no Android.
// Run: java -cp <classes>:<fastjson.jar> com.fenvolin.jalbelor.network.StandInServer [port]
package com.fenvolin.jalbelor.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class StandInServer {

    public static final int DEFAULT_PORT = 8780;

    private final HttpServer server;
    private volatile boolean videoCheckPass = true;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on the given loopback port (0: any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server at " + s.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Whether itemappser/fk.checkVideo lets this (only) user add library videos. */
    public void setVideoCheckPass(boolean pass) {
        videoCheckPass = pass;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // ApiExecManager posts the params as a JSON object.
        JSONObject params = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject();
        JSONObject status = new JSONObject();
        answer.put("status", status);
        status.put("code", 0);
        status.put("message", "OK");
        String path = exchange.getRequestURI().getPath();
        int httpCode = 200;
        if (path.matches("/wdappser/fengkong\\.checkUrl/[^/]+")) {
            answer.put("result", checkUrl(params.getString("url")));
        } else if (path.matches("/pbserver/meipai\\.info/[^/]+")) {
            String url = params.getString("url");
            if (isHttp(url)) {
                JSONObject result = new JSONObject();
                result.put("url", url);
                result.put("img", getBaseUrl() + "/cover/" + Integer.toHexString(url.hashCode()) + ".jpg");
                String p = URI.create(url.trim()).getPath().toLowerCase(Locale.ROOT);
                result.put("video_type", p.endsWith(".mp4") || p.endsWith(".m3u8") || p.endsWith(".mov") ? 2 : 1);
                answer.put("result", result);
            } else {
                status.put("code", 1);
                status.put("message", "无法识别的视频链接");
            }
        } else if (path.matches("/itemappser/fk\\.checkVideo/[^/]+")) {
            JSONObject result = new JSONObject();
            result.put("pass", videoCheckPass ? 1 : 0);
            if (!videoCheckPass) {
                result.put("message", "当前账号暂不能添加视频");
            }
            answer.put("result", result);
        } else {
            httpCode = 404;
            status.put("code", 404);
            status.put("message", "no such api: " + path);
        }
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpCode, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static JSONObject checkUrl(String url) {
        JSONObject result = new JSONObject();
        boolean ok = isHttp(url);
        result.put("retCode", ok ? 0 : 1);
        result.put("message", ok ? "" : "链接地址不合法，请输入http://或https://开头的链接");
        result.put("url", url);
        return result;
    }

    private static boolean isHttp(String url) {
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && uri.getHost() != null && !uri.getHost().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
