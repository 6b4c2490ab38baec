// Stand-in for the web bridge's page handler: kdbridge://..?module=page&identifier=<alias>&param=<json>
// opens the page <alias> through the router with the JSON object's entries as string extras.
package com.fenvolin.jalbelor.hybrid.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.lib.router.KDRouter;

import java.util.Map;

public class BridgePageHandler implements IBridgeHandler {

    private final Context context;

    public BridgePageHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean handle(Uri bridgeUri) {
        String identifier = bridgeUri.getQueryParameter("identifier");
        if (!"page".equals(bridgeUri.getQueryParameter("module")) || identifier == null) {
            return false;
        }
        Bundle extras = new Bundle();
        String param = bridgeUri.getQueryParameter("param");
        JSONObject json = param == null ? null : JSON.parseObject(param);
        if (json != null) {
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                extras.putString(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        KDRouter.activity(identifier).putExtras(extras).action(context);
        return true;
    }
}
