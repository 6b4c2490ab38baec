/*
 * Edits an ordered list of content modules: setContent parses a JSON array into mModules, a
 * RecyclerView shows each module with the holder chosen by its type, and onComplete writes the
 * list back as JSON. Holders report taps through onHolderMessage, which moves, deletes or inserts
 * around the module their view is tagged with. New modules come from the add-module panel page or
 * from handleMessage and go in through addResult. Every structural edit sets mChanged and calls
 * refresh, and onBack uses mChanged to decide whether to ask before quitting.
 */
package com.fenvolin.jalbelor.content.edit.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.interfaces.ContentEditCallback;
import com.fenvolin.jalbelor.content.edit.model.ContentModule;
import com.fenvolin.jalbelor.content.edit.model.OperateType;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentBaseHolder;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentCouponHolder;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentDefaultHolder;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentDiaryHolder;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentDividerHolder;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentGoodsHolder;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentImageHolder;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentMyVideoHolder;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentVGroupHolder;
import com.fenvolin.jalbelor.content.edit.ui.holder.ContentVideoHolder;
import com.fenvolin.jalbelor.ui.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The content editor that ContentEditActivity hosts: the modules in a list, each with the holder
 * for its type, moved, deleted and inserted through the holders' messages, and added through the
 * add-module panel (UNIDetailPanelPage).
 */
public class ContentEditFragment extends Fragment implements ItemViewHolder.Owner {

    /**
     * The one list the adapter reads directly, so any change to it must be followed by refresh.
     */
    private final List<ContentModule> mModules = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    // Set by any edit after setContent. onBack asks before quitting only when it is set.
    private boolean mChanged;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ce_content_edit_fragment_native, container, false);
        mRecyclerView = view.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The owner must be set before any holder is created, as holders read the arguments in
        // their constructors.
        getArguments().putBoolean("show_img_link", true);
        ItemViewHolder.setOwner(mRecyclerView, this);
        mRecyclerView.setAdapter(new ContentAdapter());
        mEmptyView = view.findViewById(R.id.empty_view);
        String emptyTips = getArguments().getString("empty_tips");
        mEmptyView.setText(TextUtils.isEmpty(emptyTips) ? getString(R.string.ce_tips_content_empty) : emptyTips);
        ((TextView) view.findViewById(R.id.add_module_text)).setText(R.string.ce_add_content);
        view.findViewById(R.id.add_module).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button appends, since the panel's result is inserted at the current
                // size.
                openPanel(mModules.size());
            }
        });
        // setContent may run before the view exists, when refresh returns early; this call shows
        // whatever was loaded by then.
        refresh();
        return view;
    }

    /**
     * Shows the modules of a JSON array. Null or unparsable content gives an empty list.
     */
    public void setContent(String content) {
        // Cleared first, so a parse failure leaves an empty list rather than the previous content.
        mModules.clear();
        try {
            List<ContentModule> modules = JSON.parseArray(content, ContentModule.class);
            if (modules != null) {
                mModules.addAll(modules);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading content is not an edit: onBack will not ask until the user changes something.
        mChanged = false;
        refresh();
    }

    @Override
    public void onHolderMessage(ItemViewHolder<?> holder, String message) {
        // The holder's view carries the module it shows, so the message acts on that module even
        // before the list is laid out again after a change.
        final ContentModule module = (ContentModule) holder.itemView.getTag();
        // ContentModule has no equals of its own, so indexOf matches by identity; a module deleted
        // since the holder was bound gives -1 and the message is dropped.
        final int position = mModules.indexOf(module);
        if (position < 0) {
            return;
        }
        switch (message) {
            case "up":
                // The top module cannot move up. Example: with [A, B, C], up on C at 2 swaps it
                // with B, giving [A, C, B].
                if (position > 0) {
                    Collections.swap(mModules, position, position - 1);
                    mChanged = true;
                    refresh();
                }
                break;
            case "delete":
                int tips;
                // The prompt is picked per type; both video types share one text and every other
                // type uses the generic prompt.
                switch (module.getType()) {
                    case OperateType.IMAGE:
                        tips = R.string.ce_tips_delete_image_module;
                        break;
                    case OperateType.GOODS:
                        tips = R.string.ce_tips_delete_goods_module;
                        break;
                    case OperateType.VIDEO:
                    case OperateType.USER_VIDEO:
                        tips = R.string.ce_tips_delete_video_module;
                        break;
                    default:
                        tips = R.string.ce_tips_delete_module;
                }
                new TextAlertDialog.Builder(getActivity())
                        .setMessage(tips)
                        .setPositiveButton(R.string.ce_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes by reference at confirm time, so the right module goes
                                // even if the list was reordered while the dialog was open.
                                mModules.remove(module);
                                mChanged = true;
                                refresh();
                            }
                        })
                        .setNegativeButton(R.string.ce_cancel, null)
                        .show();
                break;
            case "insert":
                // Opening at the module's own position puts new modules before it. Example: insert
                // on the module at 1 with two results adds them at 1 and 2, pushing it to 3.
                openPanel(position);
                break;
            case "image_link_add":
            case "image_link_edit":
                // Only marks the content changed; the list is not redrawn for these.
                mChanged = true;
                break;
            default:
        }
    }

    /**
     * Opens the add-module panel; its result goes in at index. At module_limit modules only the
     * over-limit tip shows.
     */
    private void openPanel(final int index) {
        Bundle args = getArguments();
        // Without module_limit the limit is Integer.MAX_VALUE, so the check never trips. Example:
        // with a limit of 10 and 10 modules, only the tip shows and no panel opens.
        int limit = args.getInt("module_limit", Integer.MAX_VALUE);
        if (mModules.size() >= limit) {
            WDToastUtils.show(getContext(), getString(R.string.ce_tips_module_over_limit, limit));
            return;
        }
        // The panel gets the current count and the limit, plus the scene and h5_from arguments
        // passed through unchanged.
        KDRouter.activity("UNIDetailPanelPage")
                .putExtra("itemNumber", mModules.size())
                .putExtra("itemLimit", limit)
                .putExtra("scene", args.getString("scene"))
                .putExtra("h5_from", args.getString("h5_from"))
                .setCallback(new IRouteResultCallback() {
                    @Override
                    public void onResult(RouteIntent intent, int resultCode, Bundle data) {
                        // A cancelled panel or one with no data adds nothing; index is the one
                        // captured when the panel opened.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            addResult(index, data);
                        }
                    }

                    @Override
                    public void onException(RouteIntent intent, Exception e) {
                        e.printStackTrace();
                    }
                })
                .action(getActivity());
    }

    /**
     * Turns a module result (type, data) into modules at index: each URL of an image result's list
     * gives an image module; other data is a JSON object or array whose objects give one module
     * each, under goods, diary, coupon or vgroup for those types.
     */
    private void addResult(int index, Bundle result) {
        int type = result.getInt("type");
        List<ContentModule> modules = new ArrayList<>();
        try {
            // An image result's data is a string list; if it is missing, the loop throws, the
            // catch returns and nothing is added.
            if (type == OperateType.IMAGE) {
                for (String url : result.getStringArrayList("data")) {
                    ContentModule module = new ContentModule();
                    module.setType(type);
                    module.setUrl(url);
                    modules.add(module);
                }
            } else {
                Object data = JSON.parse(result.getString("data"));
                // Goods, diary, coupon and vgroup results are wrapped under their key; any other
                // type uses the parsed object itself as the module.
                String key = type == OperateType.GOODS ? "goods" : type == OperateType.DIAYR ? "diary"
                        : type == OperateType.COUPON ? "coupon" : type == OperateType.VGROUP ? "vgroup" : null;
                // A single parsed value is treated as a one-item list, so an object and a
                // one-element array give the same result.
                for (Object item : data instanceof JSONArray ? (JSONArray) data : Collections.singletonList(data)) {
                    // For an unkeyed type a non-object item becomes an empty object, giving a
                    // module with only its type.
                    JSONObject json = key == null && item instanceof JSONObject ? (JSONObject) item : new JSONObject();
                    if (key != null) {
                        json.put(key, item);
                    }
                    // Put last so the result's type wins over any type key inside the item.
                    json.put("type", type);
                    // Going through a JSON string lets ContentModule's alternate names apply, so a
                    // video's coverUrl lands in faceurl. Example: a goods result
                    // [{"itemName":"a"},{"itemName":"b"}] becomes two modules, each with goods set
                    // and type GOODS.
                    modules.add(JSON.parseObject(json.toJSONString(), ContentModule.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Modules are added only after every item parsed, so a failure part way adds none of them.
        mModules.addAll(index, modules);
        mChanged = true;
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity hands results only to this fragment, so the router's own results (the
        // panel's) are passed on here.
        if (!KDRouter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A message whose source is this editor's and that carries a module result is appended like a
     * panel result. Other messages are ignored.
     */
    public void handleMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        // TextUtils.equals treats two null sources as equal, so with no source argument a message
        // without source also matches.
        if (extras != null && TextUtils.equals(extras.getString("source"), getArguments().getString("source"))
                && extras.containsKey("type") && extras.containsKey("data")) {
            // Appended at the end, as the add button does.
            addResult(mModules.size(), extras);
        }
    }

    /**
     * Returns false when nothing changed since setContent; otherwise asks whether to quit and
     * returns true.
     */
    public boolean onBack() {
        if (!mChanged) {
            return false;
        }
        // Returning true tells the caller the back press is handled; the activity finishes only if
        // the user confirms, and cancelling leaves mChanged set.
        new TextAlertDialog.Builder(getActivity())
                .setMessage(R.string.ce_tips_edit_quit)
                .setPositiveButton(R.string.ce_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                })
                .setNegativeButton(R.string.ce_cancel, null)
                .show();
        return true;
    }

    public void onComplete(ContentEditCallback callback) {
        // fastjson writes each module under its main property names, with others spread in beside
        // them; mChanged is not reset here.
        callback.complete(JSON.toJSONString(mModules));
    }

    private void refresh() {
        if (mRecyclerView == null) {
            return;
        }
        // A full rebind re-tags every holder's view with its module, which onHolderMessage relies
        // on.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mEmptyView.setVisibility(mModules.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ContentAdapter extends RecyclerView.Adapter<ContentBaseHolder> {

        @Override
        public int getItemViewType(int position) {
            // The module type is the view type, so holders are recycled only between modules of
            // the same type.
            return mModules.get(position).getType();
        }

        @NonNull
        @Override
        public ContentBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case OperateType.IMAGE:
                    return new ContentImageHolder(getContext(), mRecyclerView);
                case OperateType.GOODS:
                    return new ContentGoodsHolder(getContext(), mRecyclerView);
                case OperateType.VIDEO:
                    return new ContentVideoHolder(getContext(), mRecyclerView);
                case OperateType.USER_VIDEO:
                    return new ContentMyVideoHolder(getContext(), mRecyclerView);
                case OperateType.DIVIDER:
                    return new ContentDividerHolder(getContext(), mRecyclerView);
                case OperateType.DIAYR:
                    return new ContentDiaryHolder(getContext(), mRecyclerView);
                case OperateType.COUPON:
                    return new ContentCouponHolder(getContext(), mRecyclerView);
                case OperateType.VGROUP:
                    return new ContentVGroupHolder(getContext(), mRecyclerView);
                default:
                    // Any type without a case here gets the default holder, so unknown modules
                    // still show and stay in the list that is written back.
                    return new ContentDefaultHolder(getContext(), mRecyclerView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ContentBaseHolder holder, int position) {
            // The tag is set before bind so a message sent during bind already finds its module.
            holder.itemView.setTag(mModules.get(position));
            holder.bind(position, mModules.get(position));
        }

        @Override
        public int getItemCount() {
            return mModules.size();
        }
    }
}
