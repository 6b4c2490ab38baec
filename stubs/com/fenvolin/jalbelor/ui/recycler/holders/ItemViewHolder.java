// Stand-in for the app's list holder base: a RecyclerView.ViewHolder that knows its context, the
// arguments and message listener of the list's owner (set with setOwner), and its bound item.
package com.fenvolin.jalbelor.ui.recycler.holders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    /** The list's owner: hands arguments to the holders and hears their messages. */
    public interface Owner {

        Bundle getArguments();

        void onHolderMessage(ItemViewHolder<?> holder, String message);
    }

    private static final Map<RecyclerView, Owner> owners = new WeakHashMap<>();

    private final Context context;
    private final RecyclerView recyclerView;

    public ItemViewHolder(Context context, RecyclerView recyclerView) {
        this(context, recyclerView, new FrameLayout(context));
    }

    public ItemViewHolder(Context context, RecyclerView recyclerView, int layout) {
        this(context, recyclerView, LayoutInflater.from(context).inflate(layout, recyclerView, false));
    }

    public ItemViewHolder(Context context, RecyclerView recyclerView, View view) {
        super(view);
        this.context = context;
        this.recyclerView = recyclerView;
        onViewCreated(view);
    }

    /** Sets the owner of a list before its holders are made. */
    public static void setOwner(RecyclerView recyclerView, Owner owner) {
        owners.put(recyclerView, owner);
    }

    public Context getContext() {
        return context;
    }

    /** The owner's arguments, null without an owner. */
    public Bundle getArguments() {
        Owner owner = owners.get(recyclerView);
        return owner == null ? null : owner.getArguments();
    }

    /** Sends a message (e.g. "delete") to the list's owner. */
    public void sendMessage(String message) {
        Owner owner = owners.get(recyclerView);
        if (owner != null) {
            owner.onHolderMessage(this, message);
        }
    }

    protected void onViewCreated(View view) {
    }

    /** Called by the adapter to show an item. */
    public final void bind(int position, T item) {
        onBindViewHolder(position, item);
    }

    protected abstract void onBindViewHolder(int position, T item);
}
