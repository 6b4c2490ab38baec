package com.fenvolin.jalbelor.content.edit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvolin.jalbelor.content.edit.ContentApp;
import com.fenvolin.jalbelor.content.edit.Host;
import com.fenvolin.jalbelor.content.edit.ui.view.PluginPickerDialog;
import com.fenvolin.jalbelor.network.StandInServer;
import com.fenvolin.lib.design.widget.dialog.LoadingDialog;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.service.IRouteService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteServicesTest {

    /**
     * Every alias a test registers; tearDown clears all six so no service leaks into the next
     * test.
     */
    private static final String[] ALIASES = {"UNIDetailPanelService", "UNIDetailPicturePanelService",
            "UNIDetailPictureLinkService", "UNIDetailRichTextService", "UNIDetailTemplateSaveService", "UNIPlayVideoService"};

    /**
     * Only the link test starts it; that test stops it and sets it to null before the offline
     * case.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        for (String alias : ALIASES) {
            KDRouter.registerService(alias, null);
        }
        System.clearProperty("jalbelor.api.base");
        if (server != null) {
            server.stop();
        }
    }

    // The panel opens with the caller's extras + fromService (+ default shape); a tapped text cell reaches the caller.
    @Test
    public void detailPanelServiceReturnsPickedModuleToCaller() {
        Host.HostActivity host = Host.start();
        Caller caller = call(host, "UNIDetailPanelService", new UNIDetailPanelService(), "from", "distribution", "itemNumber", "2");
        // Host.started returns the intent the service started from the host, which carries the
        // extras the panel will read.
        Intent started = Host.started(host);
        assertEquals("UNIDetailPanelService", started.getStringExtra("fromService"));
        // The shape is added because the caller gave neither scene nor shape with from set to
        // distribution.
        assertEquals("[1, 12, 3, 2, 10, 5, 6]", started.getStringExtra("shape"));
        assertEquals("2", started.getStringExtra("itemNumber"));

        CEContentPanel panel = Host.open(host, CEContentPanel.class);
        // Cell 1 is the text module; tapping it makes the panel finish with type 1 and empty data.
        ContentPanelTest.cell(1).performClick();
        Host.deliver(host, panel);

        // -1 is Activity.RESULT_OK.
        assertEquals(Arrays.asList(-1), caller.codes);
        // The result names the very RouteIntent object that call built, not a copy.
        assertSame(caller.request, caller.intents.get(0));
        assertEquals(1, caller.bundles.get(0).getInt("type"));
        assertEquals("{}", caller.bundles.get(0).getString("data"));
    }

    // Rule (ResultForwarder): a panel refused over its limit sends RESULT_CANCELED; the caller hears nothing.
    @Test
    public void detailPanelServiceDropsRefusedResult() {
        Host.HostActivity host = Host.start();
        // itemNumber equal to itemLimit makes the panel refuse as it opens.
        Caller caller = call(host, "UNIDetailPanelService", new UNIDetailPanelService(), "itemNumber", "5", "itemLimit", "5");
        CEContentPanel panel = Host.open(host, CEContentPanel.class);
        assertTrue(panel.isFinishing());
        Host.deliver(host, panel);
        // The panel's RESULT_CANCELED is swallowed, so neither a code nor an error reaches the
        // caller.
        assertTrue(caller.codes.isEmpty());
        assertTrue(caller.errors.isEmpty());
    }

    // Rule: shape defaults only where unset (the panel service: distribution without scene/shape), and on an unparsable
    // scene (the picture panel service).
    @Test
    public void panelServicesShapeFallbacks() {
        Host.HostActivity host = Host.start();
        // A scene is given, so no default shape is added.
        call(host, "UNIDetailPanelService", new UNIDetailPanelService(), "from", "distribution", "scene", "[4]");
        assertNull(Host.started(host).getStringExtra("shape"));
        // from is not distribution, so no default shape is added.
        call(host, "UNIDetailPanelService", new UNIDetailPanelService(), "from", "goods");
        assertNull(Host.started(host).getStringExtra("shape"));
        // A scene that does not parse as JSON falls back to the default shape [4, 7, 100].
        call(host, "UNIDetailPicturePanelService", new UNIDetailPicturePanelService(), "scene", "not json");
        assertEquals("[4, 7, 100]", Host.started(host).getStringExtra("shape"));
        // With no extras at all, the picture panel service still gets the same default.
        call(host, "UNIDetailPicturePanelService", new UNIDetailPicturePanelService());
        assertEquals("[4, 7, 100]", Host.started(host).getStringExtra("shape"));
    }

    // Scene -> shape, the panel lists those plugins in PluginPickerDialog; a pick there reaches the caller.
    @Test
    public void picturePanelServiceListsScenePlugins() {
        Host.HostActivity host = Host.start();
        // The shape is the list of each scene object's type, kept in order: 4, 7, 6.
        Caller caller = call(host, "UNIDetailPicturePanelService", new UNIDetailPicturePanelService(),
                "scene", "[{\"type\":4},{\"type\":7},{\"type\":6}]");
        assertEquals("[4, 7, 6]", Host.started(host).getStringExtra("shape"));
        assertEquals("UNIDetailPicturePanelService", Host.started(host).getStringExtra("fromService"));

        CEContentPanel panel = Host.open(host, CEContentPanel.class);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PluginPickerDialog);
        List<String> texts = new ArrayList<>();
        // ArrayList.add always returns true, so the predicate is always false; find then keeps
        // walking, and every view with the text id gets collected.
        Host.find(Host.decor(), v -> v.getId() == com.fenvolin.jalbelor.content.edit.R.id.text
                && !texts.add(((TextView) v).getText().toString()));
        // The plugin names come out in the scene's order.
        assertEquals(Arrays.asList("商品链接", "笔记链接", "分割线"), texts);

        // The divider row is type 6, so the caller gets type 6 back.
        Host.row("分割线").performClick();
        Host.deliver(host, panel);
        assertEquals(Arrays.asList(-1), caller.codes);
        assertSame(caller.request, caller.intents.get(0));
        assertEquals(6, caller.bundles.get(0).getInt("type"));
    }

    // The link is checked with the server under a LoadingDialog: accepted, refused (message toasted), no server (fails open).
    @Test
    public void pictureLinkServiceChecksLink() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("jalbelor.api.base", server.getBaseUrl());
        Host.HostActivity host = Host.start();

        Caller ok = call(host, "UNIDetailPictureLinkService", new UNIDetailPictureLinkService(), "link", "https://127.0.0.1/a");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // The check runs while the loading dialog is shown, so the test idles until it hides.
        Host.idleUntil(() -> !loading.isShowing());
        assertEquals(Arrays.asList(-1), ok.codes);
        assertEquals("https://127.0.0.1/a", ok.bundles.get(0).getString("link"));

        // An ftp link is refused: code 0, which is RESULT_CANCELED, a null bundle, and the
        // server's message as a toast.
        Caller refused = call(host, "UNIDetailPictureLinkService", new UNIDetailPictureLinkService(), "link", "ftp://127.0.0.1/a");
        Dialog loading2 = ShadowDialog.getLatestDialog();
        Host.idleUntil(() -> !loading2.isShowing());
        assertEquals(Arrays.asList(0), refused.codes);
        assertNull(refused.bundles.get(0));
        assertEquals("链接地址不合法，请输入http://或https://开头的链接", ShadowToast.getTextOfLatestToast());

        // With the server stopped the check fails, yet the link is still returned with RESULT_OK.
        server.stop();
        server = null;
        Caller offline = call(host, "UNIDetailPictureLinkService", new UNIDetailPictureLinkService(), "link", "https://127.0.0.1/b");
        // No dialog is held for this call, so the wait ends on the first recorded code.
        Host.idleUntil(() -> !offline.codes.isEmpty());
        assertEquals(Arrays.asList(-1), offline.codes);
        assertEquals("https://127.0.0.1/b", offline.bundles.get(0).getString("link"));
    }

    // The rich-text and template-save services send their local broadcasts with the caller's extras; a
    // rich-text call without extras sends its broadcast too.
    @Test
    public void richTextAndTemplateSaveServicesBroadcastExtras() {
        Host.HostActivity host = Host.start();
        List<Intent> heard = new ArrayList<>();
        // One receiver hears both actions, so the order across the two services is kept.
        IntentFilter filter = new IntentFilter("com.fenvolin.jalbelor.content.edit.ACTION_RICHTEXT_INIT");
        filter.addAction("com.fenvolin.jalbelor.content.edit.ACTION_DETAIL_SAVE");
        LocalBroadcastManager.getInstance(host).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);

        call(host, "UNIDetailRichTextService", new UNIDetailRichTextService(), "content", "<p>a</p>");
        call(host, "UNIDetailTemplateSaveService", new UNIDetailTemplateSaveService(), "data", "[]");
        // A direct router call without putExtras checks the no-extras case.
        KDRouter.service("UNIDetailRichTextService").setCallback(new Caller()).action(host);
        // Idling lets the queued local broadcasts reach the receiver before the count is read.
        Host.idle();

        // Three broadcasts in call order: rich text, template save, rich text.
        assertEquals(3, heard.size());
        assertEquals("com.fenvolin.jalbelor.content.edit.ACTION_RICHTEXT_INIT", heard.get(2).getAction());
        assertEquals("com.fenvolin.jalbelor.content.edit.ACTION_RICHTEXT_INIT", heard.get(0).getAction());
        assertEquals("<p>a</p>", heard.get(0).getStringExtra("content"));
        assertEquals("com.fenvolin.jalbelor.content.edit.ACTION_DETAIL_SAVE", heard.get(1).getAction());
        assertEquals("[]", heard.get(1).getStringExtra("data"));
    }

    // vid -> VideoSimpleFullPlayPage; videoType "2" (or int 2) -> MeipaiVideoPlayPage, none without url; else web page.
    @Test
    public void playVideoServiceOpensPlayerByKind() throws Exception {
        Host.HostActivity host = Host.start();
        // The three target pages are declared so that starting them can be recorded.
        Host.declare("VideoSimpleFullPlayPage");
        Host.declare("MeipaiVideoPlayPage");
        Host.declare("webView");
        Application app = RuntimeEnvironment.getApplication();

        // A vid selects VideoSimpleFullPlayPage, carrying vid and url and the fixed scope
        // "wdsgoods".
        call(host, "UNIPlayVideoService", new UNIPlayVideoService(), "vid", "v1", "url", "https://127.0.0.1/v.mp4");
        Intent vid = shadowOf(app).getNextStartedActivity();
        assertEquals("VideoSimpleFullPlayPage", vid.getAction());
        assertEquals("v1", vid.getStringExtra("video_vid"));
        assertEquals("https://127.0.0.1/v.mp4", vid.getStringExtra("video_url"));
        assertEquals("wdsgoods", vid.getStringExtra("video_scope"));

        // videoType "2" selects MeipaiVideoPlayPage, and videoTitle becomes video_title.
        call(host, "UNIPlayVideoService", new UNIPlayVideoService(), "videoType", "2", "url", "https://127.0.0.1/m", "videoTitle", "t");
        Intent meipai = shadowOf(app).getNextStartedActivity();
        assertEquals("MeipaiVideoPlayPage", meipai.getAction());
        assertEquals("https://127.0.0.1/m", meipai.getStringExtra("video_url"));
        assertEquals("t", meipai.getStringExtra("video_title"));
        // call only puts strings, so the router is used directly to check that an int 2 works the
        // same way.
        KDRouter.service("UNIPlayVideoService").putExtra("videoType", 2).putExtra("url", "https://127.0.0.1/m").action(host);
        assertEquals("MeipaiVideoPlayPage", shadowOf(app).getNextStartedActivity().getAction());

        // videoType 2 without a url starts nothing.
        call(host, "UNIPlayVideoService", new UNIPlayVideoService(), "videoType", "2");
        assertNull(shadowOf(app).getNextStartedActivity());

        // Any other videoType opens the web page with the url and an empty title.
        call(host, "UNIPlayVideoService", new UNIPlayVideoService(), "videoType", "1", "url", "https://127.0.0.1/h5");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("webView", web.getAction());
        assertEquals("https://127.0.0.1/h5", web.getStringExtra("url"));
        assertEquals("", web.getStringExtra("title"));
        // The default passed here is true, so a false result means the service put false
        // explicitly.
        assertFalse(web.getBooleanExtra("isExternSafe", true));
    }

    // isSupport answers exactly the aliases the plug-in serves; others and null are false.
    @Test
    public void contentAppSupportsItsAliases() {
        ContentApp app = new ContentApp();
        for (String alias : new String[]{"UNIDetailPanelService", "UNIDetailPictureLinkService",
                "UNIDetailPicturePanelService", "UNIDetailTemplateSaveService"}) {
            assertTrue(alias, app.isSupport(alias));
        }
        // Matching is case-sensitive: the lowercase alias is refused.
        assertFalse(app.isSupport("unidetailpanelservice"));
        assertFalse(app.isSupport("GMSelectGoodsPage"));
        // null gives false rather than an exception.
        assertFalse(app.isSupport(null));
    }

    /** Host.Caller that also keeps its own request and the route intents its results name. */
    private static class Caller extends Host.Caller {
        /**
         * The RouteIntent built in call, compared by identity with the intents results name.
         */
        RouteIntent request;
        final List<RouteIntent> intents = new ArrayList<>();

        @Override
        public void onResult(RouteIntent intent, int resultCode, Bundle data) {
            // Recording happens before super, so intents lines up index for index with the codes
            // and bundles Host.Caller keeps.
            intents.add(intent);
            super.onResult(intent, resultCode, data);
        }
    }

    /** Registers the service and calls it through the router with string extras (key, value, ...). */
    private static Caller call(Activity host, String alias, IRouteService service, String... extras) {
        KDRouter.registerService(alias, service);
        Caller caller = new Caller();
        Bundle bundle = new Bundle();
        // Extras come in key, value pairs, all stored as strings; an odd count makes extras[i + 1]
        // throw.
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        // The request is stored before action, because a service can answer synchronously, as the
        // recording video center stub does.
        caller.request = KDRouter.service(alias).putExtras(bundle).setCallback(caller);
        caller.request.action(host);
        // Idling runs posted work, such as started pages and broadcasts, before the test asserts.
        Host.idle();
        return caller;
    }

}
