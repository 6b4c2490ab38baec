// Stand-in for the web container entry: opens the page alias "webView" through the router with
// the given arguments (url, title, ...). No web container here: the page opens only where some
// manifest serves that alias.
package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.os.Bundle;

import com.fenvolin.lib.router.KDRouter;

public final class WDWebPageHelper {

    private WDWebPageHelper() {
    }

    public static void openWebPage(Context context, Bundle args) {
        KDRouter.activity("webView").putExtras(args).action(context);
    }
}
