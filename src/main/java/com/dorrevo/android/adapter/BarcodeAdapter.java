/*
 * Backs a list of BarcodeEntry rows with the entries, a set of selected row positions, and a sort
 * order read from BarcodeUtils. getView fills each row with the name, a colour swatch, a subtitle
 * that depends on the sort order, a background for selected rows, and an edit button wired to a
 * BarcodeEditListener. Each mutator (add, remove, setItems, toggleSelection, clearSelection)
 * changes state and then calls notifyDataSetChanged so the list redraws. getCount, getItem, add
 * and remove all work on the adapter's own items field, and setItems reloads the sort order along
 * with the new list.
 */
package com.dorrevo.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrevo.android.BarcodeEntry;
import com.dorrevo.android.R;
import com.dorrevo.android.util.BarcodeUtils;
import com.dorrevo.android.util.SortingType;

import java.text.SimpleDateFormat;
import java.util.List;

public final class BarcodeAdapter extends ArrayAdapter {
	/**
	 * Package-private so BarcodeEditListener can read it when it starts the edit screen.
	 */
	Context context;
	private List items = null;
	/**
	 * Keys are row positions. toggleSelection deletes keys instead of storing false, so every
	 * stored value is true and size() equals the number of selected rows.
	 */
	private SparseBooleanArray selection = null;
	private SortingType sortOrder = SortingType.CREATION_DATE;

	public BarcodeAdapter(Context context, List items) {
		super(context, R.layout.activity_barcodes_list_cell_layout, items);
		this.items = items;
		this.context = context;
		this.selection = new SparseBooleanArray();
		// Replaces the field's CREATION_DATE default with the saved preference.
		this.sortOrder = BarcodeUtils.loadSortingType(context);
	}

	private boolean isSelected(int position) {
		// SparseBooleanArray.get returns false for a key it does not hold, so rows that were never
		// toggled count as unselected.
		return selection != null ? selection.get(position) : false;
	}
	
	public BarcodeEntry getBarcode(int position) {
		return (BarcodeEntry) items.get(position);
	}

	public void clearSelection() {
		// A new array is created instead of clearing the old one, so an array already handed out
		// by getSelection keeps its old contents.
		selection = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public void setItems(List items) {
		this.items = items;
		// The sort order is reread here so subtitles match the preference whenever the list is
		// replaced.
		this.sortOrder = BarcodeUtils.loadSortingType(context);
		notifyDataSetChanged();
	}

	@Override
	public void add(Object object) {
		BarcodeEntry item = (BarcodeEntry) object;
		items.add(item);
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		// This is only correct because toggleSelection never stores a false value.
		return selection.size();
	}

	public void toggleSelection(int position) {
		// Example: toggling position 3 once stores 3 -> true and the count becomes 1. Toggling it
		// again deletes the key and the count returns to 0.
		if (!isSelected(position)) {
			selection.put(position, true);
		} else {
			selection.delete(position);
		}

		notifyDataSetChanged();
	}

	public SparseBooleanArray getSelection() {
		// Returns the live array. Changes made through it show only after something calls
		// notifyDataSetChanged.
		return selection;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBarcode(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it changes whenever entries are added, removed or
		// reordered.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view still holds the previous row's state, so every field below is set again
		// on each call.
		if (view == null) {
			// Inflating with a null parent ignores the layout_ attributes on the cell layout's
			// root, which is what the suppressed lint warning is about.
			view = LayoutInflater.from(context).inflate(R.layout.activity_barcodes_list_cell_layout, null);
		}

		TextView title = (TextView) view.findViewById(R.id.textView_items_list_item_title);
		TextView subtitle = (TextView) view.findViewById(R.id.textView_item_list_item_subtitle);
		View color = view.findViewById(R.id.view_items_list_item_color);
		ImageButton edit = (ImageButton) view.findViewById(R.id.button_items_list_item_edit_barcode);

		// The background is set in both branches so that a recycled row that was highlighted does
		// not keep its highlight.
		if (isSelected(position)) {
			view.setBackgroundResource(R.drawable.custom_cell_state_pressed);
		} else {
			view.setBackgroundResource(R.drawable.custom_cell_selector);
		}
		
		BarcodeEntry item = (BarcodeEntry) items.get(position);

		title.setText(item.getName());

		String subtitleText = "";
		// Formats as day.month.year hours:minutes, using the locale from the current resource
		// configuration.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", context.getResources().getConfiguration().locale);
		
		// The subtitle shows the value the list is sorted by; other sort orders fall back to the creation date
		switch (sortOrder) {
			case CREATION_DATE:
			default:
				subtitleText = simpleDateFormat.format(item.getCreationDate());
				subtitleText = context.getString(R.string.str_activity_barcodes_list_item_subtitle_creation_date, subtitleText);
				break;
			case RECENTLY_USED:
				subtitleText = simpleDateFormat.format(item.getLastUsageDate());
				subtitleText = context.getString(R.string.str_activity_barcodes_list_item_subtitle_last_used_date, subtitleText);
				break;
			case USAGE:
				// A count of exactly 1 uses the singular string, which takes no argument. Counts
				// of 0 or 2 and more pass the count into the plural string.
				long count = item.getUsageCount();
				if (count == 1) {
					subtitleText = context.getString(R.string.str_activity_barcodes_list_item_subtitle_usage_singular);
				} else {
					subtitleText = context.getString(R.string.str_activity_barcodes_list_item_subtitle_usage_plural, count);
				}
				break;
		}
		subtitle.setText(subtitleText);

		color.setBackgroundColor(item.getColor());

		// A new listener is attached on every bind, so a recycled row edits its current entry and
		// not the one it showed before.
		edit.setOnClickListener(new BarcodeEditListener(this, item));

		return view;
	}

	@Override
	public void remove(Object object) {
		BarcodeEntry item = (BarcodeEntry) object;
		items.remove(item);
		notifyDataSetChanged();
	}
}
