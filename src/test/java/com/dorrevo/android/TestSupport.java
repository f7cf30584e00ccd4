package com.dorrevo.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.util.BarcodeUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.function.BooleanSupplier;

/** Helpers shared by the app's tests: cards in the store, and waiting on background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper and lets background threads work until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The app's rendering of a code (transparent light modules) scaled up onto a white w x h picture. */
    public static Bitmap onWhite(Bitmap code, int w, int h) {
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        if (code != null) {
            int scale = Math.min((w - 40) / code.getWidth(), (h - 40) / code.getHeight());
            Bitmap big = Bitmap.createScaledBitmap(code, code.getWidth() * scale, code.getHeight() * scale, false);
            canvas.drawBitmap(big, (w - big.getWidth()) / 2, (h - big.getHeight()) / 2, null);
        }
        return picture;
    }

    /** Stores a card created at the given time (ms) with the given usage count. */
    public static BarcodeEntry addCard(String id, String name, String format, String value, int color,
            long created, long usage) {
        Date date = new Date(created);
        BarcodeEntry entry = new BarcodeEntry(id, name, format, null, value,
                BarcodeUtils.loadBitmap(format, value), color, date, date, date, usage);
        BarcodeStore.getInstance(RuntimeEnvironment.getApplication()).saveBarcode(entry, false);
        return entry;
    }
}
