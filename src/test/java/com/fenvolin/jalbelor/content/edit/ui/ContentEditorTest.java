/*
 * Robolectric tests of ContentEditActivity, which open() launches through the router with config
 * and data JSON, a host activity from Host and a Host.Caller that records result codes and
 * bundles. The tests press controls inside RecyclerView holders, answer panel launches with
 * receiveResult, and read the saved module JSON from the caller after save() delivers the result
 * to the host. open() replaces host and caller on every call, so caller.bundles.get(0) always
 * belongs to the editor opened last. Services registered on Framework, the API base property and
 * the started server are cleared in tearDown.
 */
package com.fenvolin.jalbelor.content.edit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.boostbus.api.IPageActionService;
import com.fenvolin.jalbelor.content.edit.Host;
import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.ui.activity.ContentEditActivity;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentDividerHolder;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentGoodsHolder;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentImageHolder;
import com.fenvolin.jalbelor.network.StandInServer;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.qualator.framework.Framework;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentEditorTest {

    /**
     * Three modules of types 3, 4 and 6; the tests expect them bound to the image, goods and
     * divider holders, and the goods object's extra keys travel through to the saved JSON.
     */
    private static final String MODULES = "[{\"type\":3,\"url\":\"https://img.example/a.jpg\"},"
            + "{\"type\":4,\"goods\":{\"itemName\":\"Cup\",\"price\":\"9\",\"itemID\":\"7\"}},{\"type\":6}]";

    /**
     * Host activity that launches the editor and receives its result; replaced by each open().
     */
    private Host.HostActivity host;
    /**
     * Records the codes and bundles that come back to the host; fresh per open(), so index 0 is
     * the latest editor's result.
     */
    private Host.Caller caller;
    /**
     * Only imageLinkIsCheckedBeforeStored starts it; stays null otherwise, hence the null check in
     * tearDown.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        // Registering null removes the services that saveReturnsModulesJson and recordPlays put on
        // Framework, so later tests see none.
        Framework.registerService("page_action_service", null);
        Framework.registerService("boostbus_service", null);
        System.clearProperty("jalbelor.api.base");
        if (server != null) {
            server.stop();
        }
    }

    // Each module shows with its holder (goods title bound), the config title in the bar; no data -> the empty tip.
    @Test
    public void editorShowsModulesOrEmptyTip() {
        ContentEditActivity editor = open("{\"title\":\"My page\"}", MODULES);
        assertEquals(Arrays.asList(ContentImageHolder.class, ContentGoodsHolder.class, ContentDividerHolder.class),
                Arrays.asList(holder(editor, 0).getClass(), holder(editor, 1).getClass(), holder(editor, 2).getClass()));
        assertEquals("Cup", ((TextView) holder(editor, 1).itemView.findViewById(R.id.goods_title)).getText().toString());
        // Child 1 of the bar is the title; backAsksOnlyAfterAnEdit clicks child 0 as the back
        // control.
        assertEquals("My page", ((TextView) bar(editor).getChildAt(1)).getText().toString());
        assertEquals(View.GONE, editor.findViewById(R.id.empty_view).getVisibility());
        // Recreated (e.g. rotated): the restored editor is the only one, with the modules again.
        ContentEditActivity again = Robolectric.buildActivity(ContentEditActivity.class, editor.getIntent()).setup().recreate().get();
        Host.idle();
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // No data, so the empty view shows with the tip text taken from config.
        TextView tip = open("{\"empty_tips\":\"Add one\"}", null).findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Add one", tip.getText().toString());
        // No config and an empty array, so the built-in empty string is shown.
        tip = open(null, "[]").findViewById(R.id.empty_view);
        assertEquals(editor.getString(R.string.ce_tips_content_empty), tip.getText().toString());
    }

    // Up moves a module; delete asks (cancel keeps, delete removes); insert and add open the panel, result goes there.
    @Test
    public void holderControlsEditTheList() {
        ContentEditActivity editor = open("{}", MODULES);
        // Up on position 2 swaps the divider above the goods: [3, 4, 6] becomes [3, 6, 4].
        click(editor, 2, R.id.module_up);
        assertEquals(Arrays.asList(3, 6, 4), types(editor));
        click(editor, 2, R.id.module_delete);
        button(R.string.ce_cancel);
        assertEquals(Arrays.asList(3, 6, 4), types(editor));
        // Position 2 now holds the goods module, so confirming delete leaves [3, 6].
        click(editor, 2, R.id.module_delete);
        button(R.string.ce_delete);
        assertEquals(Arrays.asList(3, 6), types(editor));

        click(editor, 1, R.id.module_insert);
        Intent started = Host.started(editor);
        assertEquals("UNIDetailPanelPage", started.getAction());
        // With two modules left, the panel is told itemNumber 2; with no module_limit in config,
        // itemLimit is Integer.MAX_VALUE.
        assertEquals(2, started.getIntExtra("itemNumber", -1));
        assertEquals(Integer.MAX_VALUE, started.getIntExtra("itemLimit", -1));
        // The answered type 1 lands at index 1, ahead of the 6 that sat there: [3, 1, 6].
        answer(editor, 1, "{}");
        assertEquals(Arrays.asList(3, 1, 6), types(editor));

        editor.findViewById(R.id.add_module).performClick();
        // Add reports the current count of 3 and appends the answer at the end.
        assertEquals(3, Host.started(editor).getIntExtra("itemNumber", -1));
        answer(editor, 4, "{\"itemName\":\"Tea\"}");
        assertEquals(Arrays.asList(3, 1, 6, 4), types(editor));
        assertEquals("Tea", ((TextView) holder(editor, 3).itemView.findViewById(R.id.goods_title)).getText().toString());
    }

    // Rule (module_limit): at the limit no panel opens and the over-limit tip shows; 0 means unlimited.
    @Test
    public void moduleLimitHolds() {
        // Three modules and a limit of 3 are already at the limit.
        ContentEditActivity editor = open("{\"module_limit\":3}", MODULES);
        editor.findViewById(R.id.add_module).performClick();
        assertEquals("UNIContentModuleEditPage", Host.started(editor).getAction()); // the last start is still the editor: no panel
        assertEquals(editor.getString(R.string.ce_tips_module_over_limit, 3), ShadowToast.getTextOfLatestToast());
        // Insert meets the same limit as add, so it starts nothing either.
        click(editor, 0, R.id.module_insert);
        assertEquals("UNIContentModuleEditPage", Host.started(editor).getAction());

        editor = open("{\"module_limit\":4}", MODULES);
        editor.findViewById(R.id.add_module).performClick();
        // Below the limit, the config value itself is passed on as itemLimit.
        assertEquals(4, Host.started(editor).getIntExtra("itemLimit", -1));
        editor = open("{\"module_limit\":0}", MODULES);
        editor.findViewById(R.id.add_module).performClick();
        // A limit of 0 is passed on as Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, Host.started(editor).getIntExtra("itemLimit", -1));
    }

    // The image link dialog checks the link with the server: refused with its message, accepted into the saved JSON.
    @Test
    public void imageLinkIsCheckedBeforeStored() throws Exception {
        server = StandInServer.start(0);
        // Points the editor's API calls at the local server through the jalbelor.api.base
        // property.
        System.setProperty("jalbelor.api.base", server.getBaseUrl());
        ContentEditActivity editor = open("{}", MODULES);
        click(editor, 0, R.id.module_link);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText address = dialog.findViewById(R.id.web_address_editor);
        // A link without a scheme, which the server check is expected to refuse.
        address.setText("shop.example/a");
        dialog.findViewById(R.id.ce_add_link_positive).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("链接地址不合法，请输入http://或https://开头的链接", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after a refusal so the user can correct the link.
        assertTrue(dialog.isShowing());

        address.setText("https://shop.example/a");
        dialog.findViewById(R.id.ce_add_link_positive).performClick();
        Host.idleUntil(() -> !dialog.isShowing());
        JSONArray saved = save(editor);
        assertEquals("https://shop.example/a", saved.getJSONObject(0).getString("link"));
        // Only module 0 received a link; the goods module has no link key, so getString returns
        // null.
        assertNull(saved.getJSONObject(1).getString("link"));
    }

    // A tap on a playable video opens its player page; a user video shows its audit state.
    @Test
    public void videoHoldersPlayAndShowAuditState() {
        List<String> opened = recordPlays();
        // A type 5 video with a url and three type 11 videos: one with a vid and auditStatus 1,
        // then auditStatus 0 and 2 without vids.
        ContentEditActivity editor = open("{}", "[{\"type\":5,\"url\":\"https://v.example/a.mp4\",\"video_type\":\"2\"},"
                + "{\"type\":11,\"vid\":\"v1\",\"auditStatus\":1},{\"type\":11,\"auditStatus\":0},{\"type\":11,\"auditStatus\":2}]");
        assertEquals(View.VISIBLE, holder(editor, 0).itemView.findViewById(R.id.video_play_view).getVisibility());
        click(editor, 0, R.id.video_image_view);
        click(editor, 1, R.id.video_image_view);
        // Type 5 opens VideoPlayPage with its url; type 11 opens VideoSimpleFullPlayPage with its
        // vid.
        assertEquals(Arrays.asList("VideoPlayPage https://v.example/a.mp4", "VideoSimpleFullPlayPage v1"), opened);
        // auditStatus 1 hides the status title, while 0 and 2 show texts that status() returns.
        assertEquals(View.GONE, holder(editor, 1).itemView.findViewById(R.id.video_status_title).getVisibility());
        assertEquals("审核中", status(editor, 2));
        assertEquals("审核未通过", status(editor, 3));
    }

    // Reused holders: a video holder bound again to a module with nothing to play opens nothing on a tap.
    @Test
    public void reboundVideoHoldersDropTheOldTap() throws Exception {
        List<String> opened = recordPlays();
        ContentEditActivity editor = open("{}", "[{\"type\":5,\"url\":\"https://v.example/a.mp4\"},{\"type\":5},"
                + "{\"type\":11,\"vid\":\"v1\",\"auditStatus\":1},{\"type\":11,\"auditStatus\":2},{\"type\":11,\"auditStatus\":0}]");
        Host.declare("webView"); // so that a stale rules tap would start it
        // The last started action before the taps; it must be unchanged afterwards.
        String before = Host.started(editor).getAction();
        List<RecyclerView.ViewHolder> holders = Arrays.asList(holder(editor, 0), holder(editor, 2), holder(editor, 3));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) editor.findViewById(R.id.recycler)).getAdapter();
        // Rebinds holders directly through the adapter: the playable video to index 1, the vid
        // video and the status-2 video both to index 4.
        adapter.onBindViewHolder(holders.get(0), 1);
        adapter.onBindViewHolder(holders.get(1), 4);
        adapter.onBindViewHolder(holders.get(2), 4);
        holders.get(0).itemView.findViewById(R.id.video_image_view).performClick();
        holders.get(1).itemView.findViewById(R.id.video_image_view).performClick();
        // The status sub-title is tapped rather than the image, since that holder showed audit
        // state before rebinding.
        holders.get(2).itemView.findViewById(R.id.video_status_sub_title).performClick();
        assertEquals(Arrays.asList(), opened);
        // No new activity start either, so the declared webView page was not opened.
        assertEquals(before, Host.started(editor).getAction());
    }

    // Save returns RESULT_OK with the edited modules as JSON, keys no holder reads kept; "$action$" only when registered.
    @Test
    public void saveReturnsModulesJson() {
        ContentEditActivity editor = open("{}", MODULES);
        click(editor, 2, R.id.module_up);
        editor.findViewById(R.id.add_module).performClick();
        answer(editor, 1, "{\"content\":\"Hi\"}");
        JSONArray saved = save(editor);
        // Up gives [3, 6, 4], and the added type 1 is appended, so the saved order is [3, 6, 4,
        // 1].
        assertEquals(Arrays.asList(3, 6, 4, 1), Arrays.asList(saved.getJSONObject(0).getIntValue("type"),
                saved.getJSONObject(1).getIntValue("type"), saved.getJSONObject(2).getIntValue("type"),
                saved.getJSONObject(3).getIntValue("type")));
        assertEquals("Cup", saved.getJSONObject(2).getJSONObject("goods").getString("itemName"));
        assertEquals("7", saved.getJSONObject(2).getJSONObject("goods").getString("itemID"));
        assertEquals("Hi", saved.getJSONObject(3).getString("content"));
        assertEquals(Activity.RESULT_OK, (int) caller.codes.get(0));
        assertFalse(caller.bundles.get(0).containsKey("$action$"));

        // The lambda answers true only for the editor's finish action, so "$action$" should appear
        // only for that name.
        Framework.registerService("page_action_service", (IPageActionService) a -> a.equals("UNIContentModuleEditPage@Finish"));
        // A new editor and caller, so bundles.get(0) is this second save's result.
        save(open("{}", MODULES));
        assertEquals("UNIContentModuleEditPage@Finish", caller.bundles.get(0).getString("$action$"));
    }

    // Rule (quit prompt): unchanged content quits at once; after up/delete/insert/link edit, back asks first.
    @Test
    public void backAsksOnlyAfterAnEdit() {
        ContentEditActivity editor = open("{}", MODULES);
        bar(editor).getChildAt(0).performClick();
        assertTrue(editor.isFinishing());
        editor = open("{}", MODULES);
        // open() reset ShadowDialog, so null means back with no edit showed no dialog at all.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowDialog.getLatestDialog());

        // Cases 0 to 3 are up, confirmed delete, insert answered with type 6, and opening the link
        // dialog.
        for (int edit = 0; edit < 4; edit++) {
            editor = open("{}", MODULES);
            if (edit == 0) {
                click(editor, 1, R.id.module_up);
            } else if (edit == 1) {
                click(editor, 1, R.id.module_delete);
                button(R.string.ce_delete);
            } else if (edit == 2) {
                click(editor, 1, R.id.module_insert);
                answer(editor, 6, "{}");
            } else {
                // Only opens the link dialog without confirming; back must still ask.
                click(editor, 0, R.id.module_link);
            }
            // True means the key was consumed and the quit prompt shown instead of finishing.
            assertTrue(editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            String tip = editor.getString(R.string.ce_tips_edit_quit);
            assertNotNull(Host.find(Host.decor(), v -> v instanceof TextView && tip.equals(((TextView) v).getText().toString())));
            assertFalse(editor.isFinishing());
            // Case 0 cancels and stays open; the other cases quit and finish.
            button(edit == 0 ? R.string.ce_cancel : R.string.ce_quit);
            assertEquals(edit != 0, editor.isFinishing());
        }
    }

    private ContentEditActivity open(String config, String data) {
        // Clears the dialog and toast shadows so latest-dialog and latest-toast checks see only
        // this editor.
        ShadowDialog.reset();
        ShadowToast.reset();
        host = Host.start();
        caller = new Host.Caller();
        RouteIntent route = KDRouter.activity("UNIContentModuleEditPage");
        // A null config or data leaves the extra out entirely, which the empty-tip cases depend
        // on.
        if (config != null) {
            route.putExtra("config", config);
        }
        if (data != null) {
            route.putExtra("data", data);
        }
        // Launches from the host with caller as the callback, so the result returns through the
        // router to caller.
        route.setCallback(caller).action(host);
        return Host.open(host, ContentEditActivity.class);
    }

    /** Records the player pages that the holders open through the page bus. */
    private static List<String> recordPlays() {
        List<String> opened = new ArrayList<>();
        // Logs the alias and video_url, or video_vid when video_url is absent, in the form the
        // play tests compare.
        Framework.registerService("boostbus_service", (IBoostbusService) (c, alias, args, flags) ->
                opened.add(alias + " " + args.getString("video_url", args.getString("video_vid"))));
        return opened;
    }

    private JSONArray save(ContentEditActivity editor) {
        String save = editor.getString(R.string.ce_save);
        // Clicks each bar child whose text is the save label; every child is read as a TextView.
        for (int i = 0; i < bar(editor).getChildCount(); i++) {
            if (save.equals(((TextView) bar(editor).getChildAt(i)).getText().toString())) {
                bar(editor).getChildAt(i).performClick();
            }
        }
        assertTrue(editor.isFinishing());
        // Hands the finished editor's result to the host so the caller records it, then parses its
        // "data" string.
        Host.deliver(host, editor);
        return JSON.parseArray(caller.bundles.get(0).getString("data"));
    }

    /** Answers the panel that the editor started last, as the router's page result. */
    private static void answer(Activity editor, int type, String data) {
        // Answers the intent the editor started last with RESULT_OK, the chosen type and its data
        // JSON.
        shadowOf(editor).receiveResult(Host.started(editor), Activity.RESULT_OK,
                new Intent().putExtra("type", type).putExtra("data", data));
        Host.idle();
    }

    private static ViewGroup bar(ContentEditActivity editor) {
        return (ViewGroup) editor.getDecorViewDelegate().getView();
    }

    private static RecyclerView.ViewHolder holder(Activity editor, int position) {
        RecyclerView recycler = editor.findViewById(R.id.recycler);
        // Scrolls first so the holder at that position is laid out;
        // findViewHolderForAdapterPosition returns null for unbound positions.
        recycler.scrollToPosition(position);
        Host.idle();
        return recycler.findViewHolderForAdapterPosition(position);
    }

    private static void click(Activity editor, int position, int id) {
        View view = holder(editor, position).itemView.findViewById(id);
        // Fails on hidden controls, so a click can only reach a control the user could see.
        assertTrue(view.isShown());
        view.performClick();
        Host.idle();
    }

    private static void button(int text) {
        // Finds the row by its text in the current decor, which reaches buttons in the dialogs.
        Host.row(Host.decor().getContext().getString(text)).performClick();
        Host.idle();
    }

    private static String status(Activity editor, int position) {
        TextView title = holder(editor, position).itemView.findViewById(R.id.video_status_title);
        // Returns null when the title is hidden, as for auditStatus 1.
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : null;
    }

    private static List<Integer> types(Activity editor) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) editor.findViewById(R.id.recycler)).getAdapter();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Reads view types, which these tests compare with the module type numbers.
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }
}
