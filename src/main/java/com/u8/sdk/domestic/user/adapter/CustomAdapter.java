/*
 * Adapts a list to a ListView-style widget with one row layout. getView inflates a row once, keeps
 * a ViewHolder in the row's tag and reuses both when a row is recycled, then calls the subclass's
 * bindView for the item at that position.
 */
package com.u8.sdk.domestic.user.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 单一条目布局的列表适配器，子类在 bindView 中填充条目
 */
public abstract class CustomAdapter<T> extends BaseAdapter {
    private final List<T> data;
    private final int layoutResId;

    public CustomAdapter(List<T> data, int layoutResId) {
        this.data = data;
        this.layoutResId = layoutResId;
    }

    public abstract void bindView(ViewHolder holder, T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget never asks for an item from it.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so a recycled row skips lookups. Rows must come only
            // from this adapter, or the cast below fails.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, getItem(position));
        return convertView;
    }

    /**
     * Caches child views by id so that each findViewById runs once per row.
     */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                // A null result is cached too, so a missing id is searched again on every call.
                views.put(viewId, view);
            }
            return view;
        }

        public ViewHolder setText(int viewId, String text) {
            ((TextView) getView(viewId)).setText(text);
            // Returns the holder so calls can be chained. The view with that id must be a
            // TextView.
            return this;
        }
    }
}
