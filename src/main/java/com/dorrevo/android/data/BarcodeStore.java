/*
 * Keeps the cards in an in-memory list that is loaded once from barcodes.json when the store is
 * created. The whole file is rewritten after every change. One instance is shared per application
 * context, and all public methods synchronize on it. Changes replace whole entries: recordUsage
 * builds a new entry instead of changing the old one. getBarcodes returns a sorted copy, ordered
 * by the sorting type saved in the preferences.
 */
package com.dorrevo.android.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorrevo.android.BarcodeEntry;
import com.dorrevo.android.util.BarcodeUtils;
import com.dorrevo.android.util.SortingType;
import com.dorrevo.android.util.log.QuickLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Keeps the barcode cards of the application, one store per application, persisted as a JSON
 * array in the application's private files.
 */
public final class BarcodeStore {

	private static BarcodeStore instance = null;

	private final Context context;
	private final File file;
	private final List<BarcodeEntry> barcodes = new ArrayList<BarcodeEntry>();
	private String selectedId = null;

	private BarcodeStore(Context context) {
		this.context = context;
		this.file = new File(context.getFilesDir(), "barcodes.json");
		load();
	}

	public static synchronized BarcodeStore getInstance(Context context) {
		// The instance is keyed on the application context. A different application object gets a
		// fresh store, loaded from its own files directory.
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) {
			instance = new BarcodeStore(application);
		}
		return instance;
	}

	/**
	 * Returns a copy of the cards, in the order of the saved sorting type.
	 */
	public synchronized List<BarcodeEntry> getBarcodes() {
		// Sorting a copy leaves the stored order alone. Collections.sort is stable, so ties keep
		// insertion order.
		List<BarcodeEntry> result = new ArrayList<BarcodeEntry>(barcodes);
		Collections.sort(result, comparatorFor(BarcodeUtils.loadSortingType(context)));
		return result;
	}

	public synchronized int getCount() {
		return barcodes.size();
	}

	public synchronized BarcodeEntry getBarcode(String id) {
		int index = indexOf(id);
		// An unknown id gives null.
		return index < 0 ? null : barcodes.get(index);
	}

	public synchronized Bitmap getBitmap(String id) {
		BarcodeEntry entry = getBarcode(id);
		return entry == null ? null : entry.getImage();
	}

	/**
	 * Replaces the card with the entry's id when replace is true, otherwise adds the entry.
	 */
	public synchronized void saveBarcode(BarcodeEntry entry, boolean replace) {
		// With replace false, an entry is always appended, even when its id exists. indexOf then
		// finds the first entry with that id.
		int index = replace ? indexOf(entry.getId()) : -1;
		if (index < 0) {
			barcodes.add(entry);
		} else {
			// A replaced entry keeps its position in the list.
			barcodes.set(index, entry);
		}
		// Each change is written at once. A failed write is only logged, and the in-memory change
		// stays.
		persist();
	}

	public synchronized void removeBarcode(String id) {
		int index = indexOf(id);
		if (index >= 0) {
			// The file is rewritten only if something was removed.
			barcodes.remove(index);
			persist();
		}
	}

	/**
	 * Adds one to the card's usage count and sets its last usage date to now.
	 */
	public synchronized void recordUsage(String id) {
		int index = indexOf(id);
		if (index < 0) {
			return;
		}
		BarcodeEntry old = barcodes.get(index);
		// Every field but the last usage date and the usage count is copied unchanged.
		barcodes.set(index, new BarcodeEntry(old.getId(), old.getName(), old.getFormat(), old.getType(),
				old.getValue(), old.getImage(), old.getColor(), old.getCreationDate(), old.getEditDate(),
				new Date(), old.getUsageCount() + 1));
		persist();
	}

	public synchronized void setSelectedId(String id) {
		selectedId = id;
	}

	public synchronized void clearAll() {
		barcodes.clear();
		persist();
	}

	private int indexOf(String id) {
		for (int i = 0; i < barcodes.size(); i++) {
			// A null id argument matches no entry, since equals(null) is false.
			if (barcodes.get(i).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private void load() {
		if (!file.exists()) {
			return;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			// Reads repeat until the buffer sized to the file length is full.
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			for (Object entry : BarcodeUtils.deserializeBarcodes(new String(data, StandardCharsets.UTF_8))) {
				// Null items from deserialization are skipped.
				if (entry != null) {
					barcodes.add((BarcodeEntry) entry);
				}
			}
		} catch (IOException e) {
			// A read failure is logged, and the store continues with whatever was added before it.
			QuickLog.error(QuickLog.classTag(), "Reading the barcodes failed: " + e.getMessage());
		}
	}

	private void persist() {
		// FileOutputStream truncates the file, so the whole array replaces the old contents.
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(BarcodeUtils.toJsonArray(barcodes).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			QuickLog.error(QuickLog.classTag(), "Writing the barcodes failed: " + e.getMessage());
		}
	}

	private static long time(Date date) {
		// A missing date counts as the epoch, so it sorts as oldest.
		return date == null ? 0 : date.getTime();
	}

	private static Comparator<BarcodeEntry> comparatorFor(SortingType sortingType) {
		switch (sortingType) {
		case ALPHABETICALLY:
			return new Comparator<BarcodeEntry>() {
				@Override
				public int compare(BarcodeEntry a, BarcodeEntry b) {
					// A null name compares as the text "null", ignoring case.
					return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.getName()), String.valueOf(b.getName()));
				}
			};
		case USAGE:
			return new Comparator<BarcodeEntry>() {
				@Override
				public int compare(BarcodeEntry a, BarcodeEntry b) {
					// Arguments are swapped to sort in descending order: most used first.
					return Long.compare(b.getUsageCount(), a.getUsageCount());
				}
			};
		case RECENTLY_USED:
			return new Comparator<BarcodeEntry>() {
				@Override
				public int compare(BarcodeEntry a, BarcodeEntry b) {
					// Most recently used first; cards never used sort last.
					return Long.compare(time(b.getLastUsageDate()), time(a.getLastUsageDate()));
				}
			};
		case COLOR:
			return new Comparator<BarcodeEntry>() {
				@Override
				public int compare(BarcodeEntry a, BarcodeEntry b) {
					// A signed comparison of the ARGB ints: opaque colours such as 0xff000000 are
					// negative and sort before 0x00ffffff.
					return Integer.compare(a.getColor(), b.getColor());
				}
			};
		default:
			return new Comparator<BarcodeEntry>() {
				@Override
				public int compare(BarcodeEntry a, BarcodeEntry b) {
					// Any other sorting type puts the newest creation date first.
					return Long.compare(time(b.getCreationDate()), time(a.getCreationDate()));
				}
			};
		}
	}
}
