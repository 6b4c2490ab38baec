/*
 * Robolectric tests that drive CEContentPanel through an intent built by panel(), which turns
 * string pairs into extras, and then click type cells with the ContentPanelTest helpers. Each test
 * reads the result from the latest toast, the activity's result code, the next started activity or
 * the views in the decor. The panel's server, video-center capture and registered services come
 * from ContentPanelTest statics, so tearDown resets them after every test. DEFAULT is the type
 * list the panel must show when the shape extra is empty or cannot be parsed.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin;

import static com.fenvolin.jalbelor.content.edit.Host.decor;
import static com.fenvolin.jalbelor.content.edit.Host.find;
import static com.fenvolin.jalbelor.content.edit.Host.row;
import static com.fenvolin.jalbelor.content.edit.service.ContentPanelTest.addVideoLink;
import static com.fenvolin.jalbelor.content.edit.service.ContentPanelTest.cell;
import static com.fenvolin.jalbelor.content.edit.service.ContentPanelTest.types;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.content.edit.Host;
import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.service.CEContentPanel;
import com.fenvolin.jalbelor.content.edit.service.ContentPanelTest;
import com.fenvolin.jalbelor.content.edit.ui.view.OperateDialog;
import com.fenvolin.lib.design.widget.dialog.LoadingDialog;
import com.fenvolin.lib.router.RouteIntent;
import com.qualator.framework.Framework;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rules the panel's plugins rest on: limits, shape/scene parsing, refusals, the video checks. */
@RunWith(RobolectricTestRunner.class)
public class PluginRulesTest {

    /**
     * Compared with equals against types(), so both the members and their order must match what
     * the panel builds on fallback.
     */
    private static final List<Integer> DEFAULT = List.of(1, 12, 3, 10, 4, 5, 13, 7, 8, 9, 6);

    /**
     * Gives each test its own directory for the config file that videoGatesRefuse writes, removed
     * after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Runs after every test because the tests set up through ContentPanelTest's static helpers
        // and would otherwise share that state.
        ContentPanelTest.reset();
    }

    // Rules: per-type limits refuse at equal counts with their toasts (rich text, customize); the panel closes with RESULT_CANCELED
    @Test
    public void typeLimitsRefuseAtEqualCounts() {
        // Each row is {cell type, extras key prefix, expected toast}; the first row yields extras
        // richTextNumber=2 and richTextLimit=2, so the count already equals the limit.
        String[][] cases = {{"12", "richText", "最多添加2个富文本"}, {"13", "customize", "一个商品同类型模块最多可用2个"}};
        for (String[] c : cases) {
            // Shape [12, 13] puts both cells on the panel, so the same extras serve either row.
            CEContentPanel panel = panel("shape", "[12, 13]", c[1] + "Number", "2", c[1] + "Limit", "2");
            cell(Integer.parseInt(c[0])).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(panel.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(panel).getResultCode());
        }
    }

    // A refused Divider/GoodsParams/ComposeImage add reports one null and no module. The panel refuses
    // this count before any plugin runs, so the plugins are built directly.
    @Test
    public void refusedEmptyModulesSendNullOnly() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        // Number and limit are both "2", which is the equal count each plugin must refuse.
        extras.putString("itemNumber", "2");
        extras.putString("itemLimit", "2");
        for (EditPlugin plugin : new EditPlugin[]{new DividerPlugin(context, extras), new GoodsParamsPlugin(context, extras),
                new ComposeImagePlugin(context, extras)}) {
            // Collects every bundle that tryAdd hands to its callback, so the check can see
            // exactly one null.
            List<Bundle> got = new ArrayList<>();
            assertFalse(plugin.tryAdd(got::add));
            assertEquals(Collections.singletonList(null), got);
            assertEquals("模块数量超过限制，最多2个模块", ShadowToast.getTextOfLatestToast());
        }
    }

    // Rules: "shape" over "scene", type 2 -> camera flag for the chooser, unknown types dropped, empty/unparsable -> default list
    @Test
    public void shapeAndSceneParsing() {
        // Both keys are given and only 6 survives, so shape wins over scene.
        panel("shape", "[6]", "scene", "[1]");
        assertEquals(List.of(6), types());
        panel("scene", "[1, 6]");
        assertEquals(List.of(1, 6), types());
        panel("shape", "[]");
        assertEquals(DEFAULT, types());
        // A truncated list is unparsable and falls back just as the empty one does.
        panel("shape", "[1,");
        assertEquals(DEFAULT, types());
        // 2 is not listed as a cell and 99 is unknown, so only 3 remains; the 2 still switches on
        // the camera flag checked next.
        CEContentPanel panel = panel("shape", "[2, 3, 99]");
        assertEquals(List.of(3), types());
        assertTrue(chooserCamera(panel));
        // Without type 2 the extra is absent or false; getBooleanExtra's default of false covers
        // both.
        assertFalse(chooserCamera(panel("shape", "[3]")));
    }

    // Rules: the video source gates: sub-account (config flag on) refused with its message; the library quota
    // (videoNumber == videoLimit) and a refused risk check keep the video center closed
    @Test
    public void videoGatesRefuse() throws Exception {
        File config = tmp.newFile("config.json");
        // Turns on the subAccountFlag in the config file that the jalbelor.appconfig property
        // points to.
        Files.write(config.toPath(), "{\"video\":{\"default\":{\"subAccountFlag\":\"1\"}}}".getBytes());
        System.setProperty("jalbelor.appconfig", config.getPath());
        Framework.registerService("unitAccount_service", (IUnitAccountService) () -> true);
        panel("shape", "[5]");
        cell(5).performClick();
        assertEquals("该功能暂未对子账号开放", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the OperateDialog, so the refusal opened nothing over it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof OperateDialog);
        // Resets between cases so the flag and the account service set above do not shape the next
        // two cases.
        ContentPanelTest.reset();

        ContentPanelTest.serve();
        // Captures the route intents sent to the video center; it must still be empty at the end,
        // after both the quota and the risk refusal.
        List<RouteIntent> asked = ContentPanelTest.videoCenter();
        // videoNumber equals videoLimit (3 and 3), the full library case.
        CEContentPanel full = panel("shape", "[5]", "videoLimit", "3", "videoNumber", "3");
        cell(5).performClick();
        row("从视频库添加").performClick();
        Host.idleUntil(full::isFinishing);
        assertEquals("只能添加3个本地视频", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(full).getResultCode());

        ContentPanelTest.server.setVideoCheckPass(false);
        panel("shape", "[5]");
        cell(5).performClick();
        row("从视频库添加").performClick();
        // Waits until a TextView with the risk message appears anywhere in the decor.
        Host.idleUntil(() -> find(decor(), v -> v instanceof TextView && "当前账号暂不能添加视频".equals(((TextView) v).getText().toString())) != null);
        assertTrue(asked.isEmpty());
    }

    // Rules: the video link with no network toasts and sends no request; a link the server can't read fails with
    // its message and the loading view hides
    @Test
    public void videoLinkErrors() throws Exception {
        ContentPanelTest.serve();
        CEContentPanel panel = panel("shape", "[5]");
        ConnectivityManager cm = (ConnectivityManager) panel.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network makes the first add take the offline path.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Dialog input = addVideoLink(panel, "abc");
        assertEquals(panel.getString(R.string.ce_tips_net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(input instanceof LoadingDialog); // the loading view comes just before the request

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Presses the add row of the same input dialog again, now that the network reports
        // connected.
        row(panel.getString(R.string.ce_add)).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        Host.idleUntil(panel::isFinishing);
        // One more idle after finishing so the toast and the loading dialog's dismissal have run
        // before they are checked.
        Host.idle();
        assertEquals("无法识别的视频链接", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(panel).getResultCode());
    }

    /**
     * Reads extras as key, value pairs: ("shape", "[5]") puts the string "[5]" under "shape";
     * every value is stored as a string. The activity goes through setup() and one Host.idle()
     * before it is returned.
     */
    private static CEContentPanel panel(String... extras) {
        Intent intent = new Intent("UNIDetailPanelPage");
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        CEContentPanel panel = Robolectric.buildActivity(CEContentPanel.class, intent).setup().get();
        Host.idle();
        return panel;
    }

    /** Picks the image cell: whether the chooser was asked to offer the camera. */
    private static boolean chooserCamera(Activity panel) {
        cell(3).performClick();
        // Takes the next recorded start-for-result, the chooser that the image cell launched.
        Intent chooser = shadowOf(panel).getNextStartedActivityForResult().intent;
        return chooser.getBooleanExtra("piston_with_camera", false);
    }
}
