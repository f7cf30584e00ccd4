/*
 * Stores two cards, registers a receiver for the data-layer broadcasts the companion service
 * sends, creates the service and feeds it four messages as the watch would. After each message the
 * main looper is idled, so queued work and its broadcasts are printed before the next request. The
 * receiver separates deletions (a "uri" extra), list puts (a "barcodesList" asset) and single-card
 * puts.
 */
package com.dorrevo.android.wear;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dorrevo.android.TestSupport;
import com.google.android.gms.wearable.MessageEvent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the watch's host: starts the companion service with two stored cards, sends it the watch's
 * three requests and prints what reached the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WearHostExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.addCard("card-1", "Grocer", "QR_CODE", "4006381333931", 0xff2196f3, 1000, 0);
        TestSupport.addCard("card-2", "Library", "CODE_128", "LIB-0042", 0xffff9800, 2000, 0);
        IntentFilter filter = new IntentFilter("com.google.android.gms.wearable.DATA_CHANGED");
        filter.addAction("com.google.android.gms.wearable.DATA_DELETED");
        // Newer platform levels require the exported flag when a receiver registers for non-system
        // broadcasts.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Any intent without a "uri" extra must carry an "assets" bundle, or the next
                // check fails.
                if (intent.hasExtra("uri")) {
                    System.out.println("  deleted " + intent.getStringExtra("uri"));
                } else if (intent.getBundleExtra("assets").containsKey("barcodesList")) {
                    printList(intent.getBundleExtra("assets").getByteArray("barcodesList"));
                } else {
                    System.out.println("  put " + intent.getStringExtra("path") + ": PNG of "
                            + intent.getBundleExtra("assets").getByteArray("barcodeBitmap").length + " bytes");
                }
            }
        }, filter, Context.RECEIVER_EXPORTED);

        WearableRequestListenerService service =
                Robolectric.buildService(WearableRequestListenerService.class).create().get();
        String[][] requests = {{"REQUEST_BARCODES_LIST", ""}, {"REQUEST_USE_BARCODE", "card-1"},
                {"REQUEST_GET_BARCODE", "card-2"}, {"REQUEST_GET_BARCODE", "no-such-card"}};
        for (final String[] request : requests) {
            System.out.println(request[0] + " " + request[1]);
            // The event only needs a path and data; the payload is the card id's bytes in the
            // platform default charset.
            service.onMessageReceived(new MessageEvent() {
                public String getPath() {
                    return request[0];
                }

                public byte[] getData() {
                    return request[1].getBytes();
                }
            });
            // Without this, work the service posted to the main looper would not have run before
            // the next message.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void printList(byte[] bytes) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            // The reads must follow the writer's layout exactly: a card count, then for each card
            // a string, a string, an int colour, two strings and an edit time in milliseconds.
            int count = in.readInt();
            System.out.println("  put /barcodesList: " + count + " cards");
            for (int i = 0; i < count; i++) {
                System.out.println("    " + in.readUTF() + " '" + in.readUTF() + "' colour "
                        + Integer.toHexString(in.readInt()) + " " + in.readUTF() + " " + in.readUTF()
                        + " edited " + new Date(in.readLong()));
            }
        } catch (IOException e) {
            // Truncated or misaligned data ends in an IOException, which is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
