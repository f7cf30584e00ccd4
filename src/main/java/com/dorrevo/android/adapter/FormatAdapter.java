/*
 * Lists FormatEntry rows, each showing a preview bitmap and a name. It follows the same pattern as
 * ColorAdapter: its own formats list drives getCount, getItem and getView. addFormat writes to
 * both that list and ArrayAdapter's storage, and clear resets both. add casts its argument and
 * delegates to addFormat, so an argument that is not a FormatEntry throws ClassCastException.
 * Cells are reused through a FormatHolder kept in each view's tag.
 */
package com.dorrevo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevo.android.R;

import java.util.ArrayList;

public final class FormatAdapter extends ArrayAdapter {
    /**
     * This is the list read by getCount, getItem and getView.
     */
    ArrayList formats = null;

    public FormatAdapter(Context context) {
        super(context, R.layout.barcode_list_format_cell_layout);
        formats = new ArrayList();
    }

    public final FormatEntry getFormat(int position) {
        return (FormatEntry) formats.get(position);
    }

    public final void addFormat(FormatEntry format) {
        formats.add(format);
        // The same entry also goes into ArrayAdapter's storage, and that call notifies observers
        // by default.
        super.add(format);
    }

    @Override
    public final void add(Object object) {
        addFormat((FormatEntry) object);
    }

    @Override
    public final void clear() {
        super.clear();
        // The local list is replaced after super.clear, so both stores end up empty.
        formats = new ArrayList();
    }

    @Override
    public final int getCount() {
        return formats.size();
    }

    @Override
    public final Object getItem(int position) {
        return getFormat(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FormatHolder holder = null;
        LayoutInflater inflater = null;
        // Only a new cell looks up its views. A recycled cell reuses the holder saved in its tag.
        if (convertView == null) {
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.barcode_list_format_cell_layout, parent, false);
            ImageView preview = (ImageView) convertView.findViewById(R.id.image_formats_preview);
            TextView name = (TextView) convertView.findViewById(R.id.text_formats_cell_name);
            holder = new FormatHolder(this);
            holder.preview = preview;
            holder.name = name;
            convertView.setTag(holder);
        } else {
            holder = (FormatHolder) convertView.getTag();
        }
        FormatEntry format = getFormat(position);
        holder.preview.setImageBitmap(format.getPreview());
        // A null name would throw NullPointerException at the toString call.
        holder.name.setText(format.getName().toString());
        return convertView;
    }
}
