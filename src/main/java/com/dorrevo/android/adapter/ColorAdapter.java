/*
 * Shows colour integers as swatch cells. The adapter keeps its own colors list, and getCount,
 * getItem and getView all read from it. add writes to both that list and ArrayAdapter's storage,
 * and clear resets both. setColors only swaps the list reference and calls no notify method.
 * getView reuses cells through a ColorHolder stored in each view's tag.
 */
package com.dorrevo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorrevo.android.R;

import java.util.ArrayList;
import java.util.List;

public final class ColorAdapter extends ArrayAdapter {
    /**
     * This list, not ArrayAdapter's internal storage, decides how many rows there are and what
     * they show.
     */
    List colors = null;

    public ColorAdapter(Context context) {
        super(context, R.layout.barcode_list_color_cell_layout);
        colors = new ArrayList();
    }

    public final Integer getColor(int position) {
        return (Integer) colors.get(position);
    }

    public final void setColors(List iColors) {
        colors = iColors;
    }

    @Override
    public final void add(Object object) {
        // Any object that is not an Integer throws ClassCastException here, before either list
        // changes.
        Integer color = (Integer) object;
        colors.add(color);
        // ArrayAdapter.add also notifies observers by default, which prompts the list to redraw.
        super.add(color);
    }

    @Override
    public final void clear() {
        super.clear();
        colors = new ArrayList();
    }

    @Override
    public final int getCount() {
        return colors.size();
    }

    @Override
    public final Object getItem(int position) {
        return getColor(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ColorHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated and its holder is stored as a tag. A recycled cell takes the
        // holder back from its tag and skips the findViewById call.
        if (view == null) {
            view = inflater.inflate(R.layout.barcode_list_color_cell_layout, parent, false);
            holder = new ColorHolder(this);
            holder.swatch = view.findViewById(R.id.view_color);
            view.setTag(holder);
        } else {
            holder = (ColorHolder) view.getTag();
        }
        // The Integer is unboxed to an int colour for setBackgroundColor.
        holder.swatch.setBackgroundColor(getColor(position));
        return view;
    }
}
