/*
 * Exercises the card store on the test application: saving, replacing, usage counting, lookups,
 * removal and reading back from storage. It also covers the JSON form used to serialize cards. The
 * store comes from getInstance. The second test shows that a different application context yields
 * a separate instance, and that instance must find the saved cards in storage.
 */
package com.dorrevo.android.data;

import static com.dorrevo.android.TestSupport.addCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.dorrevo.android.BarcodeEntry;
import com.dorrevo.android.util.BarcodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarcodeStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the same application that TestSupport.addCard uses, so the cards it adds are
     * visible here.
     */
    private final BarcodeStore store = BarcodeStore.getInstance(app);

    @Test
    public void replaceKeepsCountAddGrowsItAndUseIsRecorded() {
        BarcodeEntry entry = addCard("a", "one", "QR_CODE", "1", 1, 1000, 3);
        entry.setName("renamed");
        // Saving with the flag set replaces the card that has the same id, so the count stays 1
        // and the new name is read back.
        store.saveBarcode(entry, true);
        assertEquals(1, store.getCount());
        assertEquals("renamed", store.getBarcode("a").getName());
        // A new id grows the count.
        addCard("b", "two", "QR_CODE", "2", 1, 2000, 0);
        assertEquals(2, store.getCount());

        long before = System.currentTimeMillis();
        store.recordUsage("a");
        // Recording use of an unknown id must not throw or create a card.
        store.recordUsage("missing");
        // Usage goes from the 3 given to addCard to 4.
        assertEquals(4, store.getBarcode("a").getUsageCount());
        assertTrue(store.getBarcode("a").getLastUsageDate().getTime() >= before);
        assertNull(store.getBarcode("missing"));
        assertNull(store.getBitmap("missing"));
        assertNotNull(store.getBitmap("a"));

        store.removeBarcode("b");
        assertEquals(1, store.getCount());
        store.clearAll();
        assertEquals(0, store.getCount());
    }

    @Test
    public void cardsAreReadBackFromStorage() {
        addCard("a", "one", "EAN_8", "96385074", 5, 1000, 2);
        // A wrapper whose application context is itself rather than app, so getInstance returns a
        // separate store, as asserted below.
        Context restarted = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        BarcodeStore reloaded = BarcodeStore.getInstance(restarted);
        assertTrue(reloaded != store);
        BarcodeEntry entry = reloaded.getBarcode("a");
        assertEquals("one", entry.getName());
        assertEquals("EAN_8", entry.getFormat());
        assertEquals(2, entry.getUsageCount());
        assertNotNull(entry.getImage());
    }

    @Test
    public void jsonRoundTripAndMalformedEntries() {
        Date created = new Date(1000);
        // A null image and a null last-usage date go in.
        BarcodeEntry entry = new BarcodeEntry("a", "one", "QR_CODE", "t", "hello", null, 7, created, new Date(2000),
                null, 4);
        List<?> back = BarcodeUtils.deserializeBarcodes(BarcodeUtils.toJsonArray(Arrays.asList(entry)));
        BarcodeEntry read = (BarcodeEntry) back.get(0);
        assertEquals("one", read.getName());
        assertEquals("t", read.getType());
        assertEquals(7, read.getColor());
        assertEquals(2000, read.getEditDate().getTime());
        assertNull(read.getLastUsageDate());
        assertEquals(4, read.getUsageCount());
        // The image comes back although none was serialized.
        assertNotNull(read.getImage());

        // An unparsable creation date leaves a null in that element's slot rather than dropping
        // the slot.
        assertNull(BarcodeUtils.deserializeBarcodes("[{\"_id\":\"x\",\"_creation_date\":\"soon\"}]").get(0));
        // Of two elements, an object and a number, only one slot remains in the result.
        assertEquals(1, BarcodeUtils.deserializeBarcodes("[{\"_id\":\"x\",\"_value\":\"v\"}, 5]").size());
        // Input that is not JSON gives an empty list, not an exception.
        assertEquals(0, BarcodeUtils.deserializeBarcodes("not json").size());
    }
}
