/*
 * Drives the watch extension service the way its host apps would and inspects the broadcasts it
 * sends back. Setting up the service registers it, and the first test reads that registration from
 * the broadcast list. Later tests clear that list before starting a control, so last() finds only
 * the control's own messages. createControlExtension picks a control by host package. The SW2 host
 * gets a layout-and-list control, whose rows and gallery are checked through their layout data.
 * The SW host gets a control that sends whole 128x128 PNG bitmaps, checked by pixel colour and by
 * decoding the code they show.
 */
package com.dorrevo.android.smartconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorrevo.android.R;
import com.dorrevo.android.TestSupport;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.decode.BarcodeDecoder;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The watch extension as the host apps drive it: registration, the SmartWatch 2 and SmartWatch hosts. */
@RunWith(RobolectricTestRunner.class)
public class SmartWatchExtensionTest {

    /**
     * Host package names, in the order the registration lists them.
     */
    private static final String SW2 = "com.sonymobile.smartconnect.smartwatch2";
    private static final String SW = "com.sonyericsson.extras.smartwatch";
    /**
     * Prefix of every control broadcast action; sent() appends a suffix such as SHOW_LAYOUT.
     */
    private static final String CONTROL = "com.sonyericsson.extras.liveware.control.";

    private Application app;
    private SampleExtensionService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setupService runs the service's creation, which leaves the registration broadcast that
        // the first test reads.
        service = Robolectric.setupService(SampleExtensionService.class);
    }

    /**
     * Three cards with decreasing creation times and one label colour each, so order and colour
     * identify every row.
     */
    private void storeThreeCards() {
        // Newest first in the default order: Alpha, Bravo, Charlie.
        TestSupport.addCard("a", "Alpha", "QR_CODE", "ALPHA-0001", color(R.color.color_label_red), 3000, 0);
        TestSupport.addCard("b", "Bravo", "QR_CODE", "BRAVO-0002", color(R.color.color_label_blue), 2000, 0);
        TestSupport.addCard("c", "Charlie", "QR_CODE", "CHARLIE-0003", color(R.color.color_label_magenta), 1000, 0);
    }

    /**
     * Resolves a colour resource to its ARGB int, the value the cards store and the rows are drawn
     * with.
     */
    private int color(int id) {
        return app.getResources().getColor(id);
    }

    /** The control messages sent to the host since the last call, with the given action ending. */
    private List<Intent> sent(String what) {
        // Goes through every broadcast recorded since the last clearSent and keeps them in the
        // order they were sent.
        List<Intent> result = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().equals(CONTROL + what)) {
                result.add(intent);
            }
        }
        return result;
    }

    private Intent last(String what) {
        List<Intent> all = sent(what);
        // Null when nothing matched, which the tests use to assert that an action sent nothing.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private void clearSent() {
        shadowOf(app).clearBroadcastIntents();
    }

    /**
     * Reads a bitmap that the control serves through a content URI.
     */
    private Bitmap open(String uri) throws Exception {
        return BitmapFactory.decodeStream(app.getContentResolver().openInputStream(Uri.parse(uri)));
    }

    private static String decode(Bitmap bitmap) {
        return BarcodeDecoder.decode(bitmap, null).getText();
    }

    private static Bitmap png(Intent intent, String key) {
        byte[] png = intent.getByteArrayExtra(key);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** The gallery item drawn as the watch draws it: the details item layout at 220x176. */
    private String decodeGalleryItem(Intent item) {
        // Only the first layout_data bundle is used, and it must target the barcode image view.
        Bundle data = (Bundle) item.getParcelableArrayExtra("layout_data")[0];
        assertEquals(R.id.barcode, data.getInt("layout_reference"));
        // Inflates the item layout that the control named and fills its barcode view with the sent
        // bytes. It then lays the view out at exactly 220x176 and draws it, so the decoder sees
        // the image as the layout scales it.
        View view = LayoutInflater.from(app).inflate(item.getIntExtra("data_xml_layout", 0), null);
        byte[] bytes = data.getByteArray("data");
        ((ImageView) view.findViewById(R.id.barcode)).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        Bitmap screen = Bitmap.createBitmap(220, 176, Bitmap.Config.ARGB_8888);
        view.measure(View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(176, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 220, 176);
        view.draw(new Canvas(screen));
        return decode(screen);
    }

    /**
     * Each bound is below 9, so a difference of 8 still passes.
     */
    private static void assertColorNear(int expected, int actual) {
        // The SmartWatch bitmap is RGB 565: up to 7 off in each channel.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 9
                && Math.abs(Color.green(expected) - Color.green(actual)) < 9
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 9);
    }

    @Test
    public void registrationCarriesTheConfigurationAndAcceptsTheTwoWatchDisplays() throws Exception {
        // Keeps the last REGISTER broadcast in the list; if there is none, the next line throws a
        // NullPointerException.
        Intent registration = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().equals("com.sonyericsson.extras.liveware.extension.REGISTER")) {
                registration = intent;
            }
        }
        assertEquals(app.getString(R.string.extension_name), registration.getStringExtra("name"));
        assertEquals(SampleExtensionService.EXTENSION_KEY, registration.getStringExtra("extension_key"));
        assertEquals(app.getPackageName(), registration.getStringExtra("packageName"));
        assertEquals(1, registration.getIntExtra("requiredControlApiVersion", -1));
        assertEquals(2, registration.getIntExtra("targetControlApiVersion", -1));
        assertEquals(0, registration.getIntExtra("notificationApiVersion", -1));
        assertTrue(registration.getBooleanExtra("controlInterceptsBackButton", false));
        // Hosts are listed SW2 first, then SW.
        assertEquals(Arrays.asList(SW2, SW), registration.getStringArrayListExtra("hosts"));

        SampleRegistrationInformation info = new SampleRegistrationInformation(app);
        // Only the 220x176 and 128x128 displays are accepted; the same size rotated to 176x220 is
        // not.
        assertTrue(info.isDisplaySizeSupported(220, 176));
        assertTrue(info.isDisplaySizeSupported(128, 128));
        assertFalse(info.isDisplaySizeSupported(176, 220));
    }

    @Test
    public void smartWatch2ShowsTheListThenTheDetailsGalleryAndGoesBack() throws Exception {
        storeThreeCards();
        ControlExtension manager = service.createControlExtension(SW2);
        assertTrue(manager instanceof ControlManagerSmartWatch2);
        // Drops the registration broadcasts so last() sees only this control's messages.
        clearSent();
        manager.onStart();
        manager.onResume();
        // Starting and resuming shows the list layout and announces three rows on its list view.
        assertEquals(R.layout.sw_barcodes_list, last("SHOW_LAYOUT").getIntExtra("layout", 0));
        assertEquals(R.id.listView, last("LIST_COUNT").getIntExtra("layout_reference", 0));
        assertEquals(3, last("LIST_COUNT").getIntExtra("list_count", 0));

        String[] names = {"Alpha", "Bravo", "Charlie"};
        int[] colors = {color(R.color.color_label_red), color(R.color.color_label_blue), color(R.color.color_label_magenta)};
        for (int i = 0; i < 3; i++) {
            // Each row is sent only on request, with its position, the row layout and two
            // layout_data bundles: the thumbnail image and the title text.
            manager.onRequestListItem(R.id.listView, i);
            Intent item = last("LIST_ITEM");
            assertEquals(i, item.getIntExtra("list_item_position", -1));
            assertEquals(R.layout.sw_barcodes_list_item, item.getIntExtra("data_xml_layout", 0));
            Bundle thumbnail = (Bundle) item.getParcelableArrayExtra("layout_data")[0];
            Bundle title = (Bundle) item.getParcelableArrayExtra("layout_data")[1];
            assertEquals(R.id.thumbnail, thumbnail.getInt("layout_reference"));
            // The thumbnail is served by URI, and pixel (12,12) must exactly match the card's
            // colour, in newest-first order.
            assertEquals(colors[i], open(thumbnail.getString("data_uri")).getPixel(12, 12));
            assertEquals(R.id.title, title.getInt("layout_reference"));
            assertEquals(names[i], title.getString("text_from extension"));
        }

        // The watch selects the second row, then a short click opens its details.
        ControlListItem row = new ControlListItem();
        row.listItemPosition = 1;
        manager.onListItemSelected(row);
        clearSent();
        // The gallery then opens at position 1, the position carried by the clicked row.
        manager.onListItemClick(row, 0, R.id.thumbnail);
        assertEquals(R.layout.sw_barcode_details, last("SHOW_LAYOUT").getIntExtra("layout", 0));
        // The details layout has a gallery of all three cards, scrolled to the clicked one.
        assertEquals(3, last("LIST_COUNT").getIntExtra("list_count", 0));
        assertEquals(R.id.gallery, last("LIST_POSITION").getIntExtra("layout_reference", 0));
        assertEquals(1, last("LIST_POSITION").getIntExtra("list_position", -1));
        String[] values = {"ALPHA-0001", "BRAVO-0002", "CHARLIE-0003"};
        for (int i = 0; i < 3; i++) {
            // Each gallery item, drawn at the watch's size, must decode to its card's value, in
            // the same order as the list.
            manager.onRequestListItem(R.id.gallery, i);
            assertEquals(values[i], decodeGalleryItem(last("LIST_ITEM")));
        }

        // Back returns to the list on the row that was left; back on the list ends the extension.
        clearSent();
        // The first key event leaves the gallery and restores the list at row 1 without asking to
        // stop.
        manager.onKey(1, 7, 0);
        assertEquals(R.layout.sw_barcodes_list, last("SHOW_LAYOUT").getIntExtra("layout", 0));
        assertEquals(1, last("LIST_POSITION").getIntExtra("list_position", -1));
        assertTrue(sent("STOP_REQUEST").isEmpty());
        // The same event on the list sends exactly one stop request.
        manager.onKey(1, 7, 0);
        assertEquals(1, sent("STOP_REQUEST").size());
    }

    @Test
    public void smartWatchDrawsPagesOfThreeRowsAndOneBarcodeOnTouch() throws Exception {
        storeThreeCards();
        ControlExtension control = service.createControlExtension(SW);
        assertTrue(control instanceof MNBarcodesListControl);
        clearSent();
        control.onStart();
        control.onResume();
        // The first page is kept so it can be compared byte for byte later.
        Intent page = last("SHOW_BITMAP");
        Bitmap list = png(page, "png");
        assertEquals(128, list.getWidth());
        assertEquals(128, list.getHeight());
        // Each row's thumbnail has its card's colour: rows are 43 px high, thumbnails 20 px at x 6.
        assertColorNear(color(R.color.color_label_red), list.getPixel(16, 21));
        assertColorNear(color(R.color.color_label_blue), list.getPixel(16, 64));
        assertColorNear(color(R.color.color_label_magenta), list.getPixel(16, 107));

        // y 60 falls in the second row, 43 to 85, so the touch opens Bravo's code as a full
        // bitmap.
        control.onTouch(new ControlTouchEvent(2, 60));
        assertEquals("BRAVO-0002", decode(png(last("SHOW_BITMAP"), "png")));
        // This swipe moves to the next card in list order.
        control.onSwipe(2);
        assertEquals("CHARLIE-0003", decode(png(last("SHOW_BITMAP"), "png")));
        clearSent();
        // At the last card the same swipe sends no bitmap at all.
        control.onSwipe(2);
        assertNull("no card after the last", last("SHOW_BITMAP"));
        // The opposite swipe steps back one card.
        control.onSwipe(3);
        assertEquals("BRAVO-0002", decode(png(last("SHOW_BITMAP"), "png")));
        // This swipe returns to the list, which is redrawn identical to the first page.
        control.onSwipe(0);
        assertArrayEquals(page.getByteArrayExtra("png"), last("SHOW_BITMAP").getByteArrayExtra("png"));
        clearSent();
        // On a list with a single page, neither swipe sends a new bitmap.
        control.onSwipe(0);
        control.onSwipe(1);
        assertNull("one page only", last("SHOW_BITMAP"));

        // A touch on an empty row opens nothing and the next touch still opens its row.
        BarcodeStore.getInstance(app).removeBarcode("c");
        // Resuming redraws the list with two cards and leaves the third row empty.
        control.onResume();
        clearSent();
        // y 100 lies in the third row, 86 to 127, which now has no card.
        control.onTouch(new ControlTouchEvent(2, 100));
        assertNull(last("SHOW_BITMAP"));
        control.onTouch(new ControlTouchEvent(2, 60));
        assertEquals("BRAVO-0002", decode(png(last("SHOW_BITMAP"), "png")));

        // Cards removed while the watch is hidden: the open detail, then the open page, move back
        // to the last card.
        control.onPause();
        // Bravo's detail is open when Bravo is removed.
        BarcodeStore.getInstance(app).removeBarcode("b");
        control.onResume();
        // The detail falls back to Alpha, now the last card.
        assertEquals("ALPHA-0001", decode(png(last("SHOW_BITMAP"), "png")));
        // Three more cards created before Alpha sort after it: Alpha, Delta, Echo, Foxtrot. That
        // is four cards, so the list needs two pages.
        TestSupport.addCard("d", "Delta", "QR_CODE", "DELTA-0004", color(R.color.color_label_green), 900, 0);
        TestSupport.addCard("e", "Echo", "QR_CODE", "ECHO-0005", color(R.color.color_label_blue), 800, 0);
        TestSupport.addCard("f", "Foxtrot", "QR_CODE", "FOXTROT-0006", color(R.color.color_label_magenta), 700, 0);
        control.onResume();
        // The first swipe leaves the detail for the list, and the second moves to the next page,
        // whose first row is Foxtrot.
        control.onSwipe(0);
        control.onSwipe(0);
        assertColorNear(color(R.color.color_label_magenta), png(last("SHOW_BITMAP"), "png").getPixel(16, 21));
        control.onPause();
        BarcodeStore.getInstance(app).removeBarcode("d");
        BarcodeStore.getInstance(app).removeBarcode("e");
        // With Delta and Echo gone, the two cards fit on one page. The second page that was open
        // no longer exists, so the redraw shows the first page with Alpha and Foxtrot.
        control.onResume();
        list = png(last("SHOW_BITMAP"), "png");
        assertColorNear(color(R.color.color_label_red), list.getPixel(16, 21));
        assertColorNear(color(R.color.color_label_magenta), list.getPixel(16, 64));
    }

    @Test
    public void anEmptyStoreGetsTheEmptyScreens() throws Exception {
        // With no cards stored, the SW2 control shows its empty layout and sends no row count.
        ControlExtension manager = service.createControlExtension(SW2);
        manager.onStart();
        manager.onResume();
        assertEquals(R.layout.sw_barcodes_list_empty, last("SHOW_LAYOUT").getIntExtra("layout", 0));
        assertNull(last("LIST_COUNT"));

        ControlExtension control = service.createControlExtension(SW);
        control.onStart();
        control.onResume();
        Bitmap screen = png(last("SHOW_BITMAP"), "png");
        // Counts white pixels along the middle row, y 64, of the SW bitmap; any white counts as
        // the no-items text on the black background checked at (2,2).
        int white = 0;
        for (int x = 0; x < 128; x++) {
            white += screen.getPixel(x, 64) == Color.WHITE ? 1 : 0;
        }
        assertTrue("the no-items text", white > 0);
        assertEquals(Color.BLACK, screen.getPixel(2, 2));
    }

    @Test
    public void aHostWithNoMatchingDisplayGetsNoControl() {
        try {
            // An unknown host package makes createControlExtension throw instead of returning a
            // control.
            service.createControlExtension("com.example.otherwatch");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("No control for: com.example.otherwatch", e.getMessage());
        }
    }
}
