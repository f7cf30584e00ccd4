/*
 * Feeds watch messages to the companion listener service and checks both the store and the
 * wearable data broadcasts that the service produces. Each message goes through onMessageReceived
 * with a path naming the request and a payload carrying a card id. The main looper is then idled,
 * so callbacks posted for the data puts run before the broadcasts are read. A list request deletes
 * the watch's list item and puts a fresh binary list. A get request records a use and puts the
 * card's PNG, while a use request only records a use.
 */
package com.dorrevo.android.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.dorrevo.android.BarcodeEntry;
import com.dorrevo.android.TestSupport;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.decode.BarcodeDecoder;
import com.google.android.gms.wearable.MessageEvent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The watch's requests handed to the companion service. */
@RunWith(RobolectricTestRunner.class)
public class WearableRequestListenerServiceTest {

    private WearableRequestListenerService service;
    private BarcodeStore store;

    @Before
    public void setUp() {
        // Alpha is older with 2 uses and Beta newer with none, so newest-first order is b then a.
        TestSupport.addCard("a", "Alpha", "QR_CODE", "1111", 0xff0000ff, 1000, 2);
        TestSupport.addCard("b", "Beta", "QR_CODE", "2222", 0xffff0000, 2000, 0);
        store = BarcodeStore.getInstance(RuntimeEnvironment.getApplication());
        // The service is only created, not bound or started.
        service = Robolectric.buildService(WearableRequestListenerService.class).create().get();
    }

    /** Delivers a message from the watch, then runs the main looper (the put's callback). */
    private void deliver(final String path, final String data) {
        // A minimal message event that exposes just the path and the payload.
        service.onMessageReceived(new MessageEvent() {
            public String getPath() {
                return path;
            }

            public byte[] getData() {
                // The payload is the string's bytes in the platform default charset.
                return data.getBytes();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the watch: the stand-in's broadcasts, in order. */
    private List<Intent> sent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    /** The asset of the put at index i, after checking its path. */
    private byte[] put(int i, String path, String key) {
        // Broadcasts are indexed in the order they were sent.
        Intent intent = sent().get(i);
        assertEquals("com.google.android.gms.wearable.DATA_CHANGED", intent.getAction());
        assertEquals(path, intent.getStringExtra("path"));
        return intent.getBundleExtra("assets").getByteArray(key);
    }

    @Test
    public void barcodesListReplacesTheWatchListWithTheSerializedCards() throws Exception {
        deliver("REQUEST_BARCODES_LIST", "");

        // Exactly a delete then a put: the delete clears the watch's list before the new one is
        // written.
        assertEquals(2, sent().size());
        assertEquals("com.google.android.gms.wearable.DATA_DELETED", sent().get(0).getAction());
        assertEquals("wear:/barcodesList", sent().get(0).getStringExtra("uri"));
        // The list is written for DataInputStream: an int count, then for each card its id, name,
        // colour, format, value and edit time.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(put(1, "/barcodesList", "barcodesList")));
        assertEquals(2, in.readInt());
        // Newest first: b (created 2000) comes before a (created 1000).
        for (BarcodeEntry card : new BarcodeEntry[] {store.getBarcode("b"), store.getBarcode("a")}) {
            assertEquals(card.getId(), in.readUTF());
            assertEquals(card.getName(), in.readUTF());
            assertEquals(card.getColor(), in.readInt());
            assertEquals(card.getFormat(), in.readUTF());
            assertEquals(card.getValue(), in.readUTF());
            assertEquals(card.getEditDate().getTime(), in.readLong());
        }
        // read returns -1 only at the end of the stream, so no bytes follow the last card.
        assertEquals(-1, in.read());
    }

    @Test
    public void useBarcodeRecordsOneUse() {
        deliver("REQUEST_USE_BARCODE", "a");

        // Usage of a goes from 2 to 3, while b keeps 0 and nothing is sent to the watch.
        assertEquals(3, store.getBarcode("a").getUsageCount());
        assertEquals(0, store.getBarcode("b").getUsageCount());
        assertTrue(sent().isEmpty());
    }

    @Test
    public void getBarcodeRecordsAUseAndSendsItsPng() {
        deliver("REQUEST_GET_BARCODE", "b");

        // Getting a card also records a use: 0 to 1.
        assertEquals(1, store.getBarcode("b").getUsageCount());
        assertEquals(1, sent().size());
        byte[] png = put(0, "/barcodeBitmap", "barcodeBitmap");
        Bitmap code = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Light modules are transparent: the code is scaled up onto white before decoding.
        Bitmap picture = Bitmap.createBitmap(code.getWidth() * 4, code.getHeight() * 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        // Scaled by 4 with filtering off, so module edges stay sharp for the decoder.
        canvas.drawBitmap(Bitmap.createScaledBitmap(code, picture.getWidth(), picture.getHeight(), false), 0, 0, null);
        assertEquals("2222", BarcodeDecoder.decode(picture, null).getText());
    }

    @Test
    public void getUnknownBarcodeSendsNothing() {
        // An unknown id sends nothing and leaves a's count at 2.
        deliver("REQUEST_GET_BARCODE", "missing");

        assertTrue(sent().isEmpty());
        assertEquals(2, store.getBarcode("a").getUsageCount());
    }
}
