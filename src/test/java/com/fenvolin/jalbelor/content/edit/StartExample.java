/*
 * Drives the content editor's entry points the way a host app would, picking one with system
 * properties and printing what happens. With start set to UNIContentModuleEditPage it routes to
 * the module edit page with config and data extras, prints the title bar and module texts, then
 * clicks the last title bar child. Otherwise it registers both panel services, calls the chosen
 * one with extras built from JSON, and clicks the cell or row of the picked plugin type. Either
 * way it then prints any toast and the finish state, delivers the finished page's result, and
 * prints every code and sorted extras the caller recorded.
 */
package com.fenvolin.jalbelor.content.edit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.content.edit.service.CEContentPanel;
import com.fenvolin.jalbelor.content.edit.service.UNIDetailPanelService;
import com.fenvolin.jalbelor.content.edit.service.UNIDetailPicturePanelService;
import com.fenvolin.jalbelor.content.edit.service.plugin.PluginType;
import com.fenvolin.jalbelor.content.edit.ui.activity.ContentEditActivity;
import com.fenvolin.jalbelor.content.edit.ui.view.OperateItemView;
import com.fenvolin.lib.router.KDRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Start example (README "Start"): the host's part only. -Dstart=UNIDetailPanelService |
 * UNIDetailPicturePanelService (-Dextras=JSON object, -Dpick=type) or UNIContentModuleEditPage
 * (-Dconfig, -Ddata). Without -Dstart it runs a quiet panel pick of type 1.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Output reaches stdout only when the start property is set; otherwise it goes to a stream
     * that discards every byte, so the default run prints nothing.
     */
    private final PrintStream out = System.getProperty("start") != null ? System.out
            : new PrintStream(OutputStream.nullOutputStream());

    @Test
    public void start() {
        // The default alias is UNIDetailPanelService, so a run without -Dstart takes the service
        // branch below.
        String start = System.getProperty("start", "UNIDetailPanelService");
        Host.HostActivity host = Host.start();
        Host.Caller caller = new Host.Caller();
        Activity page;
        if ("UNIContentModuleEditPage".equals(start)) {
            // Missing properties fall back to an empty object for config and an empty array for
            // data.
            KDRouter.activity(start).putExtra("config", System.getProperty("config", "{}"))
                    .putExtra("data", System.getProperty("data", "[]")).setCallback(caller).action(host);
            ContentEditActivity editor = Host.open(host, ContentEditActivity.class);
            ViewGroup bar = (ViewGroup) editor.getDecorViewDelegate().getView();
            out.println("title bar: " + String.join(" | ", texts(bar, new ArrayList<>())));
            RecyclerView list = editor.findViewById(R.id.recycler);
            for (int i = 0; i < list.getChildCount(); i++) {
                out.println("module " + i + ": " + String.join(" | ", texts(list.getChildAt(i), new ArrayList<>())));
            }
            // The last child of the title bar is clicked after its texts are printed; its effect
            // shows up below in the finish state and in the caller's results.
            bar.getChildAt(bar.getChildCount() - 1).performClick();
            page = editor;
        } else {
            // Both aliases are registered before the call so that start may name either one;
            // tearDown clears them again.
            KDRouter.registerService("UNIDetailPanelService", new UNIDetailPanelService());
            KDRouter.registerService("UNIDetailPicturePanelService", new UNIDetailPicturePanelService());
            KDRouter.service(start).putExtras(bundle(System.getProperty("extras", "{}"))).setCallback(caller).action(host);
            page = Host.open(host, CEContentPanel.class);
            // A panel can finish while it opens, as the over-limit case does, and then there is
            // nothing to read or click.
            if (!page.isFinishing()) {
                View panel = Host.decor();
                out.println("panel: " + String.join(" | ", texts(panel, new ArrayList<>())));
                // Defaults to type 1; a non-numeric value makes parseInt throw
                // NumberFormatException.
                int pick = Integer.parseInt(System.getProperty("pick", "1"));
                // A grid cell of that type is looked for first; the list-style picture panel has
                // none, so the fallback finds a row by the plugin's text.
                View item = Host.find(panel, v -> v instanceof OperateItemView && ((OperateItemView) v).getType() == pick);
                item = item != null ? item : Host.row(PluginType.Lookup.fromValue(pick).getText());
                // Prints false when neither view was found or the click reached no listener.
                out.println("pick " + pick + ": " + (item != null && item.performClick()));
                Host.idle();
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        out.println("page finished: " + page.isFinishing());
        // Only a finished page has a result to hand to the caller.
        if (page.isFinishing()) {
            Host.deliver(host, page);
        }
        for (int i = 0; i < caller.codes.size(); i++) {
            Bundle b = caller.bundles.get(i);
            List<String> extras = new ArrayList<>();
            // A TreeSet sorts the keys so the printed order is stable; a null bundle, as a refused
            // result can carry, gives an empty list.
            for (String key : b == null ? new TreeSet<String>() : new TreeSet<>(b.keySet())) {
                extras.add(key + "=" + b.get(key));
            }
            out.println("caller: code " + caller.codes.get(i) + " " + extras);
        }
        caller.errors.forEach(e -> out.println("caller: error " + e));
        if (caller.codes.isEmpty() && caller.errors.isEmpty()) {
            out.println("caller: nothing");
        }
    }

    @After
    public void tearDown() {
        // Registering null under each alias clears what start registered, so the next test's
        // router starts without these services.
        KDRouter.registerService("UNIDetailPanelService", null);
        KDRouter.registerService("UNIDetailPicturePanelService", null);
    }

    /**
     * Integers and booleans keep their type, strings go in as they are, and anything else is
     * stored as its JSON text. For example {"itemNumber":2,"scene":[4]} gives an int itemNumber of
     * 2 and the string scene "[4]".
     */
    private static Bundle bundle(String json) {
        Bundle bundle = new Bundle();
        JSONObject extras = JSON.parseObject(json);
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putString(key, value instanceof String ? (String) value : JSON.toJSONString(value));
            }
        }
        return bundle;
    }

    /** The texts of the visible TextViews under a view, in tree order. */
    private static List<String> texts(View view, List<String> found) {
        // An invisible or gone view cuts off its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Empty texts are skipped, so empty labels add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        // The instanceof check in the condition makes the loop run zero times for a view that is
        // not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
