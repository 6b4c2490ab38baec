/*
 * Exercises the flexible list pieces under Robolectric: taps in the plugin picker list, the drag
 * path from a DraggableHolder through TouchHelper and FlexibleTouchCallback to a
 * FlexibleDragAdapter, a span kept over an EditText's whole text, and Parcelable round trips. The
 * nested Item, DragHolder and DragAdapter are the drag test's fixtures. The adapter builds each
 * DragHolder with the one shared TouchHelper, records every drag callback as a string in events,
 * and swaps its own data list on a move.
 */
package com.fenvolin.jalbelor.content.edit.base.flexible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.os.Parcel;
import android.text.NoCopySpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.content.edit.Host;
import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.base.flexible.drag.FlexibleDragAdapter;
import com.fenvolin.jalbelor.content.edit.base.flexible.drag.FlexibleTouchCallback;
import com.fenvolin.jalbelor.content.edit.base.flexible.drag.TouchHelper;
import com.fenvolin.jalbelor.content.edit.base.flexible.model._FlexibleModel;
import com.fenvolin.jalbelor.content.edit.model.OperateType;
import com.fenvolin.jalbelor.content.edit.model.TemplateGuideModel;
import com.fenvolin.jalbelor.content.edit.service.plugin.PluginType;
import com.fenvolin.jalbelor.content.edit.ui.SpanEditableFactory;
import com.fenvolin.jalbelor.content.edit.ui.view.PluginPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class FlexibleTest {

    // The plugin list (_FlexibleAdapter + OperateHolder) reports a tapped plugin through its action handler;
    // the PLUGIN_NONE row (action 1) reports nothing.
    @Test
    public void pluginListReportsTapsThroughActionHandler() {
        // Collects only the types the click handler actually received.
        List<PluginType> picked = new ArrayList<>();
        PluginPickerDialog dialog = new PluginPickerDialog.PluginPickerBuilder(Host.start())
                .setPlugins(Arrays.asList(PluginType.PLUGIN_NONE, PluginType.PLUGIN_TEXT, PluginType.PLUGIN_IMAGE))
                .setOnItemClick(type -> {
                    picked.add(type);
                    return Unit.INSTANCE;
                }).build();
        // The dialog is shown and the looper idled so the list lays out its rows; before that,
        // findViewHolderForAdapterPosition would return null.
        dialog.show();
        Host.idle();
        RecyclerView list = dialog.findViewById(R.id.recycler);
        List<String> texts = new ArrayList<>();
        // Positions 0 to 2 follow the order passed to setPlugins: none, text, image.
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            texts.add(((TextView) row).getText().toString());
            // Every row is clicked, the none row included; the assertions below show that row
            // reports nothing.
            row.performClick();
        }
        assertEquals(Arrays.asList("", "文字", "图片"), texts);
        assertEquals(Arrays.asList(PluginType.PLUGIN_TEXT, PluginType.PLUGIN_IMAGE), picked);
    }

    // A DraggableHolder starts a drag through TouchHelper; FlexibleTouchCallback reports start, target, move and
    // end to a FlexibleDragAdapter, and the holder's swipe switch reaches the callback.
    @Test
    public void dragReachesTheDragAdapter() {
        Host.HostActivity host = Host.start();
        RecyclerView recycler = new RecyclerView(host);
        recycler.setLayoutManager(new LinearLayoutManager(host));
        // The callback is built on the recycler, the helper wraps the callback, and the adapter
        // gets the helper so each holder it creates can start a drag.
        FlexibleTouchCallback<Item, DragHolder> callback = new FlexibleTouchCallback<>(recycler);
        TouchHelper<Item, DragHolder> helper = new TouchHelper<>(callback);
        helper.attachToRecyclerView(recycler);
        DragAdapter adapter = new DragAdapter(helper);
        recycler.setAdapter(adapter);
        host.setContentView(recycler);
        // Idling lays out the three rows so a and b have views and sizes.
        Host.idle();
        DragHolder a = (DragHolder) recycler.findViewHolderForAdapterPosition(0);
        DragHolder b = (DragHolder) recycler.findViewHolderForAdapterPosition(1);
        assertTrue(callback.isItemViewSwipeEnabled());
        // In a vertical list the flags allow dragging up and down and swiping to start and end.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END), callback.getMovementFlags(recycler, a));

        // A down touch on a's view, with dragging enabled in DragHolder, begins the drag and gives
        // "start a".
        a.itemView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A dy equal to a's height moves a's middle over b, which makes b the target: "changed
        // a>b".
        callback.onChildDraw(new Canvas(), recycler, a, 0, a.itemView.getHeight(), ItemTouchHelper.ACTION_STATE_DRAG, true);
        // onMove reaches the adapter's onItemMove, which records "move a>b", swaps the two items
        // and returns true.
        assertTrue(callback.onMove(recycler, a, b));
        // The up touch on the recycler ends the drag: "end a>b".
        recycler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(Arrays.asList("start a", "changed a>b", "move a>b", "end a>b"), adapter.events);
        // After the swap the order is b, a, c.
        assertEquals(Arrays.asList("b", "a", "c"), Arrays.asList(adapter.data.get(0).name, adapter.data.get(1).name,
                adapter.data.get(2).name));
        // A later swipe's idle is no drag end: the finished drag's holders are gone.
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        assertEquals(4, adapter.events.size());

        // In a grid row the target is the item under the dragged one's middle, not the row's first.
        recycler.setLayoutManager(new GridLayoutManager(host, 3));
        Host.idle();
        // Position 0 now holds b, because the earlier move swapped a and b.
        DragHolder first = (DragHolder) recycler.findViewHolderForAdapterPosition(0);
        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        // Moving b right by twice its width puts its middle over column 2, which holds c, so the
        // target is c, not a in column 1.
        callback.onChildDraw(new Canvas(), recycler, first, 2 * first.itemView.getWidth(), 0, ItemTouchHelper.ACTION_STATE_DRAG, true);
        // The sublist skips the four events of the first drag.
        assertEquals(Arrays.asList("start b", "changed b>c"), adapter.events.subList(4, adapter.events.size()));
    }

    // An EditText with SpanEditableFactory carries the span over its whole text, empty text and text typed at
    // either edge included.
    @Test
    public void spanEditableFactorySpansWholeText() {
        NoCopySpan span = new NoCopySpan.Concrete();
        EditText edit = new EditText(Host.start());
        edit.setEditableFactory(new SpanEditableFactory(span));
        // Setting empty text first makes the editable come from the factory before anything is
        // typed.
        edit.setText("");
        // Appending "bc" and then inserting "a" at 0 gives "abc", so the span must cover 0 to 3.
        edit.getText().append("bc");
        edit.getText().insert(0, "a");
        assertEquals(0, edit.getText().getSpanStart(span));
        assertEquals(3, edit.getText().getSpanEnd(span));
    }

    // TemplateGuideModel and OperateType come back through their CREATORs (null fields kept).
    @Test
    public void parcelsRoundTrip() {
        TemplateGuideModel model = new TemplateGuideModel();
        model.guideImg = "https://img.example/g.png";
        // Two objects and then the string "end" share one parcel; reading "end" last shows each
        // CREATOR consumed exactly what its writeToParcel wrote.
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        new OperateType().writeToParcel(parcel, 0);
        parcel.writeString("end");
        // Reading has to start from the beginning, so the position is reset after writing.
        parcel.setDataPosition(0);
        TemplateGuideModel back = TemplateGuideModel.CREATOR.createFromParcel(parcel);
        assertEquals("https://img.example/g.png", back.guideImg);
        assertNull(back.guideUrl);
        assertTrue(OperateType.CREATOR.createFromParcel(parcel) != null);
        assertEquals("end", parcel.readString());
        parcel.recycle();
    }

    /**
     * modelType is 0 for every item, so the adapter asks for one view type only.
     */
    public static class Item implements _FlexibleModel {
        final String name;

        Item(String name) {
            this.name = name;
        }

        @Override
        public int modelType() {
            return 0;
        }
    }

    public static class DragHolder extends DraggableHolder<Item> {
        /**
         * The bound model is kept so the drag callbacks can name the holder's item.
         */
        Item item;

        public DragHolder(View v, TouchHelper<Item, DragHolder> helper) {
            super(v, helper);
            // Both switches are turned on here; the swipe one is what
            // callback.isItemViewSwipeEnabled reports.
            setEnableDragging(true);
            setEnableSwiping(true);
        }

        @Override
        public void bind(Item model) {
            item = model;
            ((TextView) itemView).setText(model.name);
        }
    }

    /** A caller's adapter: keeps its own order and hands it to _FlexibleAdapter after a move. */
    static class DragAdapter extends _FlexibleAdapter<Item, DragHolder> implements FlexibleDragAdapter<Item, DragHolder> {
        /**
         * The adapter's own order, handed to _FlexibleAdapter through setItems at construction and
         * after each move.
         */
        final List<Item> data = new ArrayList<>(Arrays.asList(new Item("a"), new Item("b"), new Item("c")));
        final List<String> events = new ArrayList<>();
        private final TouchHelper<Item, DragHolder> helper;

        DragAdapter(TouchHelper<Item, DragHolder> helper) {
            this.helper = helper;
            setItems(data);
        }

        @Override
        public ViewType getViewType(int viewType) {
            // Every view type maps to the same holder class and text layout, with the shared
            // helper passed along.
            return new ViewType(DragHolder.class, R.layout.ce_item_simple_text, helper);
        }

        @Override
        public boolean onItemMove(DragHolder source, DragHolder target) {
            events.add("move " + source.item.name + ">" + target.item.name);
            // indexOf compares by equals, which Item does not override, so the swap finds the
            // holders' own item objects.
            Collections.swap(data, data.indexOf(source.item), data.indexOf(target.item));
            setItems(data);
            // Returning true accepts the move; the test asserts that callback.onMove passes this
            // value on.
            return true;
        }

        @Override
        public void onDragStart(DragHolder source, DragHolder target) {
            events.add("start " + source.item.name);
        }

        @Override
        public void onDragChanged(DragHolder source, DragHolder target, DragHolder old) {
            events.add("changed " + source.item.name + ">" + target.item.name);
        }

        @Override
        public void onDragEnd(DragHolder source, DragHolder target) {
            events.add("end " + source.item.name + ">" + target.item.name);
        }
    }
}
