/*
 * Robolectric tests drive the list, edit and full-screen card screens as a user would. Each test
 * seeds cards into the shared BarcodeStore with TestSupport.addCard and launches
 * BarcodesListActivity. It then follows each started intent with next(), which builds the activity
 * that intent names. Menus, dialogs and toasts are read back through Robolectric shadows. Results
 * are checked both on screen and in the store. Work that ends off the main thread, such as format
 * previews and full-screen rendering, is awaited through TestSupport.waitFor with a condition.
 */
package com.dorrevo.android;

import static com.dorrevo.android.TestSupport.addCard;
import static com.dorrevo.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.ActionBarContextView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dorrevo.android.adapter.BarcodeAdapter;
import com.dorrevo.android.adapter.FormatAdapter;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.decode.BarcodeDecoder;
import com.dorrevo.android.util.log.QuickLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * The application-wide store instance: tests seed it through addCard and then assert on what
     * the screens wrote back into it.
     */
    private final BarcodeStore store = BarcodeStore.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Colours are resolved from the app's resources, so assertions compare the same ints the
     * screens store rather than literal colour values.
     */
    private final int orange = RuntimeEnvironment.getApplication().getColor(R.color.color_label_orange);
    private final int blue = RuntimeEnvironment.getApplication().getColor(R.color.color_label_blue);

    private static BarcodesListActivity launch() {
        // setup() runs the create, start and resume lifecycle, so views and the list adapter exist
        // before a test touches them.
        return Robolectric.buildActivity(BarcodesListActivity.class).setup().get();
    }

    private static Menu optionsMenu(ClientActivity activity) {
        // A PopupMenu only supplies an empty Menu to fill; create must run before prepare, as the
        // framework orders them, because prepare changes items that create added.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /**
     * Returns resource entry names such as "action_sort" instead of int ids, skipping hidden
     * items, so assertions read as readable lists.
     */
    private static List<String> visibleItems(Menu menu) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                ids.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(menu.getItem(i).getItemId()));
            }
        }
        return ids;
    }

    private static String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // Takes the intent the last activity started, checks it targets the expected class, and
        // builds that activity from the same intent so its extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling the main looper lets callbacks posted by the button run before the test checks
        // their effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsEmptyListAndOnlyImport() {
        // Resolving the launcher intent checks that the manifest makes the list screen the app's
        // entry point.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(BarcodesListActivity.class.getName(), launcher.activityInfo.name);

        BarcodesListActivity list = launch();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvNoItems).getVisibility());
        assertEquals(View.GONE, list.barcodesList.getVisibility());
        // With no cards, import from Google Drive is the only visible menu item.
        assertEquals(Arrays.asList("action_import_from_google_drive"), visibleItems(optionsMenu(list)));

        QuickLog.info("CardsTest", "logged through the application's sink");
        // The count is exactly one because this call is the only log under the "CardsTest" tag.
        assertEquals(1, ShadowLog.getLogsForTag("CardsTest").size());
    }

    @Test
    public void addCardThroughFormatAndColourChoosers() throws Exception {
        BarcodesListActivity list = launch();
        list.findViewById(R.id.btn_add_new_barcode).performClick();
        StoreBarcodeActivity edit = next(list, StoreBarcodeActivity.class);

        edit.nameEdit.setText("Grocer");
        // Choosing a format before any value is entered shows an error toast instead of opening
        // the chooser.
        edit.formatButton.performClick();
        assertEquals(toast(R.string.str_activity_store_barcode_err_enter_barcode_value), ShadowToast.getTextOfLatestToast());

        edit.valueEdit.setText("96385074");
        edit.formatButton.performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        final FormatAdapter formats = (FormatAdapter) chooser.getListView().getAdapter();
        waitFor(() -> formats.getCount() == 10); // rows come as renders end; other work shares their pool
        HashSet<String> names = new HashSet<String>();
        int ean8 = -1;
        // Rows are found by name because their order is not fixed; EAN_8's index is remembered for
        // the click below.
        for (int i = 0; i < formats.getCount(); i++) {
            names.add(formats.getFormat(i).getName());
            ean8 = "EAN_8".equals(formats.getFormat(i).getName()) ? i : ean8;
        }
        assertEquals(new HashSet<String>(Arrays.asList("EAN_8", "PDF_417", "QR_CODE", "CODE_39", "CODE_93",
                "CODE_128", "ITF", "CODABAR", "DATA_MATRIX", "AZTEC")), names);
        shadowOf(chooser).clickOnItem(ean8);
        // Picking a format sets the button text and reveals the preview image.
        assertEquals("EAN_8", edit.formatButton.getText().toString());
        assertEquals(View.VISIBLE, edit.imageContainer.getVisibility());

        edit.colorButton.performClick();
        AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
        // Five colours are offered; item 4 is the one checked as blue when the card is saved.
        assertEquals(5, colours.getListView().getAdapter().getCount());
        shadowOf(colours).clickOnItem(4);

        // "hello" cannot be an EAN-8 value, which needs digits, so save shows a toast and the
        // screen stays open.
        edit.valueEdit.setText("hello");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals(toast(R.string.str_activity_store_barcode_err_format_not_compatible_with_value),
                ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // 96385074 is a valid EAN-8: weights 3,1,3,1,3,1,3 over 9638507 sum to 86, and 10 - 6
        // gives the check digit 4.
        edit.valueEdit.setText("96385074");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertTrue(edit.isFinishing());
        // Index 0 holds the new card only if the store held no other cards when this test began.
        BarcodeEntry saved = store.getBarcodes().get(0);
        assertEquals("Grocer", saved.getName());
        assertEquals("EAN_8", saved.getFormat());
        assertEquals("96385074", saved.getValue());
        assertEquals(blue, saved.getColor());
    }

    private static String read(Bitmap code) {
        // Decodes the bitmap after TestSupport.onWhite(code, 400, 400) and returns its text, so a
        // stored or shown image can be compared with the value it should carry.
        return BarcodeDecoder.decode(TestSupport.onWhite(code, 400, 400), null).getText();
    }

    @Test
    public void editCardThenRemoveIt() {
        // Arguments are id, name, format, value, colour, then two numbers. The sorting test shows
        // the last one acting as the usage count.
        addCard("a", "Books", "QR_CODE", "hello", orange, 1000, 0);
        BarcodesListActivity list = launch();
        list.barcodesList.getChildAt(0).findViewById(R.id.button_items_list_item_edit_barcode).performClick();
        StoreBarcodeActivity edit = next(list, StoreBarcodeActivity.class);
        // The edit screen's title shows the card's name, while the form holds its value, format
        // and colour.
        assertEquals("Books", edit.getTitle().toString());
        assertEquals("hello", edit.valueEdit.getText().toString());
        assertEquals("QR_CODE", edit.formatButton.getText().toString());
        assertEquals(View.VISIBLE, edit.imageContainer.getVisibility());
        // The colour button's tag carries the selected colour int.
        assertEquals(orange, ((Integer) edit.colorButton.getTag()).intValue());

        edit.nameEdit.setText("Library");
        edit.valueEdit.setText("hello again");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals("Library", store.getBarcode("a").getName());
        assertEquals("hello again", store.getBarcode("a").getValue());
        // Decoding the stored bitmap shows the image was regenerated from the new value, not just
        // the text fields.
        assertEquals("hello again", read(store.getBitmap("a")));

        // An "_id" extra opens the card for editing directly, without going through the list.
        StoreBarcodeActivity again = Robolectric.buildActivity(StoreBarcodeActivity.class,
                new Intent(list, StoreBarcodeActivity.class).putExtra("_id", "a")).setup().get();
        Bitmap preview = ((BitmapDrawable) again.barcodeImage.getDrawable()).getBitmap();
        assertEquals("hello again", read(preview));
        // Remove deletes the card from the store and closes the screen.
        shadowOf(again).clickMenuItem(R.id.action_remove);
        assertNull(store.getBarcode("a"));
        assertTrue(again.isFinishing());
    }

    private static Bitmap screenshot(android.app.Activity activity) {
        // Draws the whole decor view into an ARGB_8888 bitmap at its laid-out size, so decoding
        // checks what the screen shows, not the source image.
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        return shot;
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void tappingRowShowsFullScreenAndRecordsUse() throws Exception {
        addCard("a", "Book Club", "CODE_39", "LIB-4471-K", orange, 1000, 0);
        // A value that Data Matrix encodes as a rectangle of 12x26 modules.
        addCard("b", "Parcel", "DATA_MATRIX", "Parcel-Depot-7", orange, 500, 0);
        BarcodesListActivity list = launch();
        // Opening a card full screen counts one use, taking its usage count from 0 to 1.
        shadowOf(list.barcodesList).performItemClick(0);
        final BarcodeFullscreenActivity full = next(list, BarcodeFullscreenActivity.class);
        // The image becomes visible only after rendering ends, so the test waits before taking
        // screenshots.
        waitFor(() -> full.barcodeImageView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, full.valueLayout.getVisibility());
        assertEquals("LIB-4471-K", full.valueText.getText().toString());
        assertEquals(480, screenshot(full).getWidth());
        assertEquals("LIB-4471-K", BarcodeDecoder.decode(screenshot(full), null).getText());
        assertEquals(1, store.getBarcode("a").getUsageCount());
        // Tapping the image closes the full-screen view.
        full.barcodeImageView.performClick();
        assertTrue(full.isFinishing());

        // Row 1 is the Data Matrix card, added with the smaller fifth argument; decoding its
        // screenshot checks that the rectangular symbol is drawn readably.
        shadowOf(list.barcodesList).performItemClick(1);
        final BarcodeFullscreenActivity parcel = next(list, BarcodeFullscreenActivity.class);
        waitFor(() -> parcel.barcodeImageView.getVisibility() == View.VISIBLE);
        assertEquals("Parcel-Depot-7", BarcodeDecoder.decode(screenshot(parcel), null).getText());

        StoreBarcodeActivity edit = Robolectric.buildActivity(StoreBarcodeActivity.class,
                new Intent(list, StoreBarcodeActivity.class).putExtra("_id", "a")).setup().get();
        // Tapping the preview starts an intent that carries the format but no "_id" extra.
        edit.imageContainer.performClick();
        Intent preview = shadowOf(edit).getNextStartedActivity();
        assertEquals("CODE_39", preview.getStringExtra("_format"));
        assertNull(preview.getStringExtra("_id"));
    }

    @Test
    public void sortingReordersListAndSubtitles() {
        // The default order puts the largest fifth argument first: Alpha (3000), gamma (2000),
        // beta (1000).
        addCard("a", "beta", "QR_CODE", "1", blue, 1000, 1);
        addCard("b", "Alpha", "QR_CODE", "2", orange, 3000, 0);
        addCard("c", "gamma", "QR_CODE", "3", blue, 2000, 5);
        BarcodesListActivity list = launch();
        BarcodeAdapter adapter = (BarcodeAdapter) list.barcodesList.getAdapter();
        assertEquals("Alpha", adapter.getBarcode(0).getName());

        shadowOf(list).clickMenuItem(R.id.action_sort_by_name);
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), names(adapter));
        // Sorting by usage orders the last argument descending: gamma 5, beta 1, Alpha 0.
        shadowOf(list).clickMenuItem(R.id.action_sort_by_usage);
        assertEquals(Arrays.asList("gamma", "beta", "Alpha"), names(adapter));
        // recordUsage makes gamma the most recent and raises its count to 6. Recently used then
        // gives gamma, then Alpha (3000) ahead of beta (1000).
        store.recordUsage("c");
        shadowOf(list).clickMenuItem(R.id.action_sort_by_recently_used);
        assertEquals(Arrays.asList("gamma", "Alpha", "beta"), names(adapter));
        // Sorting by colour puts the two blue cards ahead of the orange one here.
        shadowOf(list).clickMenuItem(R.id.action_sort_by_color);
        assertEquals(Arrays.asList("beta", "gamma", "Alpha"), names(adapter));
        shadowOf(list).clickMenuItem(R.id.action_sort_by_usage);
        // A null convertView makes the adapter build a fresh row. After re-sorting by usage,
        // gamma's 6 reads "Used 6 times" and beta's 1 reads "Used once".
        View row = adapter.getView(0, null, list.barcodesList);
        assertEquals("Used 6 times", ((TextView) row.findViewById(R.id.textView_item_list_item_subtitle)).getText().toString());
        assertEquals("Used once", ((TextView) adapter.getView(1, null, list.barcodesList)
                .findViewById(R.id.textView_item_list_item_subtitle)).getText().toString());

        Menu menu = optionsMenu(list);
        // Opening the sort submenu shows the current sort as checked. With cards present, import
        // is hidden and sort, backup and remove all are visible.
        menu.performIdentifierAction(R.id.action_sort, 0);
        assertTrue(menu.findItem(R.id.action_sort_by_usage).isChecked());
        assertEquals(Arrays.asList("action_sort", "action_backup", "action_remove_all"), visibleItems(menu));
    }

    private static List<String> names(BarcodeAdapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getBarcode(i).getName());
        }
        return names;
    }

    @Test
    public void longPressSelectsSeveralAndRemovesThem() {
        addCard("a", "one", "QR_CODE", "1", blue, 1000, 0);
        addCard("b", "two", "QR_CODE", "2", blue, 2000, 0);
        addCard("c", "three", "QR_CODE", "3", blue, 3000, 0);
        BarcodesListActivity list = launch();
        long now = SystemClock.uptimeMillis();
        // 10 pixels below the top of the first row lands the touch on that row.
        int y = list.barcodesList.getChildAt(0).getTop() + 10;
        list.barcodesList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        // The down event is held for a second on the main looper, longer than the long-press
        // timeout, so row 0 is selected and action mode starts before the up event.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.barcodesList.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 20, y, 0));
        // In action mode a tap adds row 2 to the selection instead of opening it, which gives the
        // count of 2 below.
        shadowOf(list.barcodesList).performItemClick(2);
        BarcodeAdapter adapter = (BarcodeAdapter) list.barcodesList.getAdapter();
        assertEquals(2, adapter.getSelectedCount());
        assertEquals(String.format(toast(R.string.str_activity_barcodes_list_no_of_selected_cards), 2),
                ((ActionBarContextView) list.findViewById(android.support.v7.appcompat.R.id.action_context_bar)).getTitle());

        // The action mode's remove item sits in the decor view, not in the activity's options
        // menu, so it is found and clicked there.
        View remove = list.getWindow().getDecorView().findViewById(R.id.action_remove);
        remove.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // "one" and "three" were selected, so confirming leaves only "two".
        assertEquals(1, store.getCount());
        assertEquals("two", store.getBarcodes().get(0).getName());
    }

    @Test
    public void removeAllEmptiesTheList() {
        addCard("a", "one", "QR_CODE", "1", blue, 1000, 0);
        BarcodesListActivity list = launch();
        shadowOf(list).clickMenuItem(R.id.action_remove_all);
        // After remove all is confirmed, the store is empty and the list's empty text shows.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, store.getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvNoItems).getVisibility());
    }

    @Test
    public void leavingEditScreenAsksOnlyWhenChanged() {
        addCard("a", "one", "QR_CODE", "1", blue, 1000, 0);
        // One intent opens three fresh edit screens on the same card, one for each back-press
        // case.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StoreBarcodeActivity.class).putExtra("_id", "a");
        StoreBarcodeActivity unchanged = Robolectric.buildActivity(StoreBarcodeActivity.class, open).setup().get();
        // With nothing changed, back finishes at once without a dialog.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        StoreBarcodeActivity discarded = Robolectric.buildActivity(StoreBarcodeActivity.class, open).setup().get();
        discarded.nameEdit.setText("other");
        discarded.onBackPressed();
        assertFalse(discarded.isFinishing());
        // The negative button discards the edit: the screen closes and the stored name stays
        // "one".
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(discarded.isFinishing());
        assertEquals("one", store.getBarcode("a").getName());

        StoreBarcodeActivity saved = Robolectric.buildActivity(StoreBarcodeActivity.class, open).setup().get();
        saved.nameEdit.setText("renamed");
        saved.onBackPressed();
        // The positive button saves the edit before leaving.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("renamed", store.getBarcode("a").getName());
    }
}
