// Stand-in for the remote config client: the key path is looked up in a config JSON file named by
// the system property jalbelor.appconfig (no remote config here).
package com.fenvolin.lib.appconfig;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class AppConfigAgent {

    private AppConfigAgent() {
    }

    /**
     * The value at the key path as text, or null when absent. Keys come as Strings or as one
     * String[] (callers pass both).
     */
    public static String getConfigParams(Context context, Object... keys) {
        String file = System.getProperty("jalbelor.appconfig");
        if (file == null || !new File(file).isFile()) {
            return null;
        }
        List<Object> path = new ArrayList<>();
        for (Object key : keys) {
            path.addAll(key instanceof Object[] ? Arrays.asList((Object[]) key) : Arrays.asList(key));
        }
        try {
            Object node = JSON.parse(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
            for (Object key : path) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            return node == null ? null : node instanceof String ? (String) node : JSON.toJSONString(node);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getConfigParamsByDefault(Context context, String defaultValue, Object... keys) {
        String value = getConfigParams(context, keys);
        return value == null ? defaultValue : value;
    }
}
