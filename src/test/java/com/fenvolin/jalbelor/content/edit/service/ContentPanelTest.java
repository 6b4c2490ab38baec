package com.fenvolin.jalbelor.content.edit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvolin.jalbelor.content.edit.Host.declare;
import static com.fenvolin.jalbelor.content.edit.Host.decor;
import static com.fenvolin.jalbelor.content.edit.Host.find;
import static com.fenvolin.jalbelor.content.edit.Host.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenvolin.jalbelor.content.edit.Host;
import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.ui.view.OperateItemView;
import com.fenvolin.jalbelor.content.edit.ui.view.OperateViewPager;
import com.fenvolin.jalbelor.network.StandInServer;
import com.fenvolin.lib.design.widget.PagerIndicator;
import com.fenvolin.lib.design.widget.dialog.LoadingDialog;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.qualator.framework.Framework;
import com.qualator.lib.piston.Piston;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The add-module panel (page UNIDetailPanelPage) opened through the router from a host activity. */
@RunWith(RobolectricTestRunner.class)
public class ContentPanelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Host.HostActivity host;
    private Host.Caller caller;
    private CEContentPanel panel;
    public static StandInServer server;

    @After
    public void tearDown() {
        reset();
    }

    public static void reset() {
        if (server != null) {
            server.stop();
            server = null;
        }
        System.clearProperty("jalbelor.api.base");
        System.clearProperty("jalbelor.appconfig");
        Framework.registerService("unitAccount_service", null);
        KDRouter.registerService("UNIVideoCenterService", null);
    }

    // itemNumber == itemLimit refuses: toast, no dialog, the panel closes and the caller gets RESULT_CANCELED
    @Test
    public void overLimitRefuses() {
        open("itemNumber", "5", "itemLimit", "5");
        assertEquals(panel.getString(R.string.ce_tips_module_over_limit, 5), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(panel.isFinishing());
        Host.deliver(host, panel);
        assertEquals(List.of(Activity.RESULT_CANCELED), caller.codes);
    }

    // The default list in pages of grids with an indicator; the cancel button and a tap on the root close the panel
    @Test
    public void dialogPagesGridsAndCloses() {
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2, ((OperateViewPager) dialog.findViewById(R.id.operate_viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.indicator).getVisibility());
        assertEquals(2, ((PagerIndicator) dialog.findViewById(R.id.indicator)).getCount());
        assertEquals(List.of(1, 12, 3, 10, 4, 5, 13, 7, 8, 9, 6), types());
        row("取消").performClick();
        Host.idle();
        assertTrue(panel.isFinishing());
        CEContentPanel other = Robolectric.buildActivity(CEContentPanel.class, new Intent("UNIDetailPanelPage")).setup().get();
        other.findViewById(R.id.root).performClick();
        assertTrue(other.isFinishing());
    }

    // The empty-module plugins return their type at once (text through the grid; 14/15/100 through the
    // picture panel's plugin list: each name maps to its own plugin)
    @Test
    public void emptyModulesReturnTheirType() {
        open("shape", "[1]");
        cell(1).performClick();
        assertEquals("{}", result(1).getString("data"));
        String[] names = {"组合图片", "参数表格", "自定义链接"};
        int[] types = {14, 15, 100};
        for (int i = 0; i < 3; i++) {
            open("fromService", "UNIDetailPicturePanelService", "shape", "[14, 15, 100]");
            row(names[i]).performClick();
            assertEquals("{}", result(types[i]).getString("data"));
        }
    }

    // Image 3: the chooser (request 16) answers paths; unreadable and empty ones are skipped, the others' URLs return in order
    @Test
    public void imageUploadsReadablePathsInOrder() throws Exception {
        File png = tmp.newFile("a.png");
        File jpg = tmp.newFile("b.jpg");
        Files.write(png.toPath(), new byte[]{1});
        Files.write(jpg.toPath(), new byte[]{2});
        open("shape", "[3]");
        cell(3).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(panel).getNextStartedActivityForResult();
        assertEquals(16, chooser.requestCode);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png.getPath(), tmp.getRoot() + "/none.jpg", "", jpg.getPath()));
        shadowOf(panel).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Piston.EXTRA_PATHS, paths));
        Host.idleUntil(panel::isFinishing);
        List<String> urls = result(3).getStringArrayList("data");
        assertEquals(2, urls.size());
        assertTrue(urls.get(0).endsWith(".png") && urls.get(1).endsWith(".jpg"));
    }

    // Goods 4: page GMSelectGoodsPage, its first pick comes back converted
    @Test
    public void goodsPickIsConverted() throws Exception {
        open("shape", "[4]");
        answer(panel, 4, "GMSelectGoodsPage", "[{\"itemID\":\"1\",\"itemName\":\"G\",\"img\":\"i\",\"is_seckill\":\"1\"},{\"itemID\":\"2\"}]");
        JSONArray items = new JSONArray(result(4).getString("data"));
        JSONObject item = items.getJSONObject(0);
        assertEquals(1, items.length());
        assertEquals(Arrays.asList("1", "1", "G", "i", "i", "1"), Arrays.asList(item.getString("itemID"), item.getString("item_id"),
                item.getString("itemName"), item.getString("image"), item.getString("img"), item.getString("isSeckill")));
    }

    // Note link 7: page MNAddMyNoteLinkPage, only the converted result comes back
    @Test
    public void noteLinkIsConverted() throws Exception {
        open("shape", "[7]");
        answer(panel, 7, "MNAddMyNoteLinkPage", "{\"id\":\"d1\",\"title\":\"T\",\"status\":\"2\",\"url\":\"u\"}");
        JSONObject note = new JSONObject(result(7).getString("data"));
        assertEquals("d1 2 u T", note.getString("diary_id") + " " + note.getString("linkType") + " "
                + note.getString("linkURL") + " " + note.getString("title"));
        assertFalse(note.has("id"));
    }

    // Coupon 8: a web page opens; the page's message to the panel gives the result
    @Test
    public void couponMessageGivesResult() throws Exception {
        declare("webView");
        open("shape", "[8]");
        cell(8).performClick();
        Intent web = shadowOf(panel).getNextStartedActivityForResult().intent;
        assertEquals("webView", web.getAction());
        assertTrue(web.getStringExtra("url").contains("source=message_select_coupon"));
        panel.handleMessage(new Intent().putExtra("source", "message_select_coupon").putExtra("data", "{\"id\":\"c1\"}"));
        assertEquals("{\"id\":\"c1\"}", result(8).getString("data"));
    }

    // Video 5 by link: source sheet -> link dialog -> meipai.info -> type 5; the loading view hides
    @Test
    public void videoLinkReturnsTypeFive() throws Exception {
        serve();
        open("shape", "[5]");
        Dialog loading = addVideoLink(panel, " http://127.0.0.1/v.mp4 ");
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        Host.idleUntil(panel::isFinishing);
        assertFalse(loading.isShowing());
        JSONObject video = new JSONObject(result(5).getString("data"));
        assertEquals("http://127.0.0.1/v.mp4 2 1", video.getString("url") + " " + video.getInt("videoType") + " " + video.getString("verifyState"));
        assertTrue(video.getString("coverUrl").startsWith(server.getBaseUrl()));
    }

    // Video 5 from the library: fk.checkVideo passes -> service UNIVideoCenterService (remaining quota) -> type 11
    @Test
    public void videoCenterPickReturnsTypeEleven() throws Exception {
        serve();
        List<RouteIntent> asked = videoCenter();
        open("shape", "[5]", "videoLimit", "3", "videoNumber", "1");
        cell(5).performClick();
        row("从视频库添加").performClick();
        Host.idleUntil(panel::isFinishing);
        assertEquals(2, asked.get(0).getIntExtra("maxSelectCount", 0));
        JSONObject video = new JSONObject(result(11).getString("data"));
        assertEquals("v1 c 2", video.getString("vid") + " " + video.getString("coverUrl") + " " + video.getInt("verifyState"));
    }

    private CEContentPanel open(String... extras) {
        host = Host.start();
        caller = new Host.Caller();
        RouteIntent route = KDRouter.activity("UNIDetailPanelPage").setCallback(caller);
        for (int i = 0; i < extras.length; i += 2) {
            route.putExtra(extras[i], extras[i + 1]);
        }
        route.action(host);
        return panel = Host.open(host, CEContentPanel.class);
    }

    /** The one result that reached the caller once the last opened panel finished; its type checked. */
    private Bundle result(int type) {
        assertTrue(panel.isFinishing());
        Host.deliver(host, panel);
        assertEquals(List.of(Activity.RESULT_OK), caller.codes);
        assertEquals(type, caller.bundles.get(0).getInt("type"));
        return caller.bundles.get(0);
    }

    /** Picks the cell of type, answers the outside page it opens (declared for this test) with data. */
    private static void answer(Activity panel, int type, String page, String data) throws Exception {
        declare(page);
        cell(type).performClick();
        Intent started = shadowOf(panel).getNextStartedActivityForResult().intent;
        assertEquals(page, started.getAction());
        shadowOf(panel).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("data", data));
        Host.idle();
    }

    /** Picks the video cell, the sheet's link row, types the link and taps add; the dialog shown last. */
    public static Dialog addVideoLink(Activity panel, String link) {
        cell(5).performClick();
        row("通过外部链接添加").performClick();
        ((EditText) find(decor(), v -> v instanceof EditText)).setText(link);
        row(panel.getString(R.string.ce_add)).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** A recording UNIVideoCenterService that answers with one library video. */
    public static List<RouteIntent> videoCenter() {
        List<RouteIntent> asked = new ArrayList<>();
        KDRouter.registerService("UNIVideoCenterService", (context, route, callback) -> {
            asked.add(route);
            Bundle answer = new Bundle();
            answer.putString("result", "{\"vid\":\"v1\",\"cover_url\":\"c\",\"verify_state\":2}");
            callback.onResult(route, Activity.RESULT_OK, answer);
        });
        return asked;
    }

    public static void serve() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("jalbelor.api.base", server.getBaseUrl());
    }

    /** The grid cell of a type in the dialog shown last. */
    public static View cell(int type) {
        return find(decor(), v -> v instanceof OperateItemView && ((OperateItemView) v).getType() == type);
    }

    /** The types of the visible grid cells in the dialog shown last, page after page. */
    public static List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        find(decor(), v -> v instanceof OperateItemView && v.getVisibility() == View.VISIBLE && !types.add(((OperateItemView) v).getType()));
        return types;
    }
}
