/*
 * Stores three sample cards, starts the extension service under Robolectric and acts as the watch
 * hosts by reading the broadcasts the service sends. Each host named in the registration, plus one
 * unknown host, is asked for a control. A SmartWatch 2 control is driven by rendering its layouts
 * and answering its row requests. Any other control is driven by saving the bitmaps it sends. The
 * first two hosts are then driven again with an empty store. Every helper reads broadcasts through
 * the shared cursor `seen`, so each broadcast is consumed once, and the helpers must be called in
 * the order the control sends.
 */
package com.dorrevo.android.smartconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevo.android.BarcodeEntry;
import com.dorrevo.android.R;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.decode.BarcodeDecoder;
import com.dorrevo.android.decode.DecodeResult;
import com.dorrevo.android.util.BarcodeUtils;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Plays the host apps' part for the watch extension: starts SampleExtensionService, reads its
 * registration, asks it for a control for each host, drives the control as the watch would and
 * saves what the watch would show under target/smartwatch/.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartWatchHostExample {

    /**
     * Prefix shared by every control broadcast action matched below.
     */
    private static final String CONTROL = "com.sonyericsson.extras.liveware.control.";
    private Application app;
    /**
     * Number of broadcasts already consumed by received(); it only grows.
     */
    private int seen = 0;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // save() writes into this directory; mkdirs does nothing if it already exists.
        new File("target/smartwatch").mkdirs();
        String[][] cards = {{"Grocer", "4006381333931", "EAN_13"}, {"Library", "LIB-0042-7731", "QR_CODE"},
                {"Gym", "GYM 99-1024", "CODE_128"}};
        int[] colors = {R.color.color_label_green, R.color.color_label_orange, R.color.color_label_blue};
        for (int i = 0; i < cards.length; i++) {
            // The dates fall as i rises: card0 gets 3000 ms after the epoch, card1 2000 ms and
            // card2 1000 ms, so date order is the reverse of insertion order.
            Date date = new Date(1000L * (cards.length - i));
            // With replace false, saveBarcode always appends, even if an entry with the same id is
            // already stored.
            BarcodeStore.getInstance(app).saveBarcode(new BarcodeEntry("card" + i, cards[i][0], cards[i][2], null,
                    cards[i][1], BarcodeUtils.loadBitmap(cards[i][2], cards[i][1]),
                    app.getResources().getColor(colors[i]), date, date, date, 0), false);
        }

        SampleExtensionService service = Robolectric.setupService(SampleExtensionService.class);
        // Expects at least one REGISTER broadcast since the start; get(0) fails if the service
        // sent none.
        Intent registration = next("com.sonyericsson.extras.liveware.extension.REGISTER").get(0);
        System.out.println("Registered: " + registration.getStringExtra("name") + " ("
                + registration.getStringExtra("extension_key") + "), control API "
                + registration.getIntExtra("requiredControlApiVersion", 0) + ".."
                + registration.getIntExtra("targetControlApiVersion", 0) + ", icon "
                + registration.getStringExtra("iconLargeUri"));
        // Copied into a new list because the next step extends it.
        List<String> hosts = new ArrayList<String>(registration.getStringArrayListExtra("hosts"));
        System.out.println("Accepted by: " + hosts);
        // A host the service does not know, so the rejection path is exercised too.
        hosts.add("com.example.otherwatch");

        for (String host : hosts) {
            ControlExtension control;
            try {
                control = service.createControlExtension(host);
            } catch (IllegalArgumentException e) {
                // A host refused with IllegalArgumentException is reported and skipped.
                System.out.println(host + ": " + e.getMessage());
                continue;
            }
            // The control's type decides which host is emulated.
            if (control instanceof ControlManagerSmartWatch2) {
                smartWatch2(control, "sw2");
            } else {
                smartWatch(control, "sw");
            }
        }

        // clearAll empties the store and rewrites the file. The first two hosts then run again
        // under names ending in "empty", which makes the helpers stop after the first screen.
        BarcodeStore.getInstance(app).clearAll();
        smartWatch2(service.createControlExtension(hosts.get(0)), "sw2-empty");
        smartWatch(service.createControlExtension(hosts.get(1)), "sw-empty");
    }

    /** The SmartWatch 2 host: it renders the layouts the control names and asks for list rows. */
    private void smartWatch2(ControlExtension control, String name) throws Exception {
        // start, then resume, mirror the host's lifecycle order before anything is rendered.
        control.onStart();
        control.onResume();
        save(render(control), name + "-list");
        // In the empty case only the list is captured, and the control is then taken down in
        // pause, stop, destroy order.
        if (name.endsWith("empty")) {
            control.onPause();
            control.onStop();
            control.onDestroy();
            return;
        }
        ControlListItem row = new ControlListItem();
        // Selects and clicks the second row (position 1) on its title view, which should lead to
        // the details layout rendered next.
        row.listItemPosition = 1;
        control.onListItemSelected(row);
        control.onListItemClick(row, 0, R.id.title);
        Bitmap details = render(control);
        save(details, name + "-details");
        System.out.println("  details decode to: " + decode(details));
        // The same key event is sent twice. After the first, the screen is rendered again as
        // "-back". After the second, the new broadcasts are checked for a stop request.
        control.onKey(1, 7, System.currentTimeMillis());
        save(render(control), name + "-back");
        control.onKey(1, 7, System.currentTimeMillis());
        // next() looks at every broadcast since the last render, so a STOP_REQUEST sent at any
        // point after it counts.
        System.out.println("  back on the list: " + (next(CONTROL + "STOP_REQUEST").isEmpty() ? "still running" : "stop requested"));
    }

    /** The SmartWatch host: it shows the bitmaps the control sends and passes touches and swipes on. */
    private void smartWatch(ControlExtension control, String name) throws Exception {
        control.onStart();
        control.onResume();
        saveShown(name + "-list");
        if (name.endsWith("empty")) {
            control.onPause();
            control.onStop();
            control.onDestroy();
            return;
        }
        // Each input is followed by saving the latest bitmap the control sent, under a name for
        // that step.
        control.onTouch(new ControlTouchEvent(2, 60));
        saveShown(name + "-touch-row-2");
        control.onSwipe(2);
        saveShown(name + "-swipe-next");
        control.onSwipe(3);
        saveShown(name + "-swipe-previous");
        control.onSwipe(0);
        saveShown(name + "-swipe-up-list");
        // Shutdown mirrors start in reverse order.
        control.onPause();
        control.onStop();
        control.onDestroy();
    }

    /** The broadcasts sent to the hosts since the last look. */
    private List<Intent> received() {
        // Robolectric's list keeps every broadcast ever sent; only the tail past `seen` is new.
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        List<Intent> result = new ArrayList<Intent>(all.subList(seen, all.size()));
        // Advancing the cursor here means a broadcast is seen by exactly one caller. next() and
        // render() drop whatever they do not match.
        seen = all.size();
        return result;
    }

    /**
     * Returns the new broadcasts with this action in send order, or an empty list. Broadcasts with
     * other actions are consumed and lost.
     */
    private List<Intent> next(String action) {
        List<Intent> result = new ArrayList<Intent>();
        for (Intent intent : received()) {
            if (intent.getAction().equals(action)) {
                result.add(intent);
            }
        }
        return result;
    }

    /** Draws the last layout shown, its lists filled by asking the control for each visible row. */
    private Bitmap render(final ControlExtension control) throws Exception {
        // A later SHOW_LAYOUT clears the lists gathered so far, so only counts and positions sent
        // after the last layout apply. At least one SHOW_LAYOUT must be among the new broadcasts,
        // or layout stays null.
        Intent layout = null;
        final List<Intent> counts = new ArrayList<Intent>();
        final List<Intent> positions = new ArrayList<Intent>();
        for (Intent intent : received()) {
            if (intent.getAction().equals(CONTROL + "SHOW_LAYOUT")) {
                layout = intent;
                counts.clear();
                positions.clear();
            } else if (intent.getAction().equals(CONTROL + "LIST_COUNT")) {
                counts.add(intent);
            } else if (intent.getAction().equals(CONTROL + "LIST_POSITION")) {
                positions.add(intent);
            }
        }
        View root = LayoutInflater.from(app).inflate(layout.getIntExtra("layout", 0), null);
        for (Intent count : counts) {
            final int reference = count.getIntExtra("layout_reference", 0);
            final int size = count.getIntExtra("list_count", 0);
            AdapterView<?> list = (AdapterView<?>) root.findViewById(reference);
            // The list size comes from LIST_COUNT. Rows are built only when the list asks for
            // them, as the watch host would.
            BaseAdapter adapter = new BaseAdapter() {
                public int getCount() {
                    return size;
                }

                public Object getItem(int position) {
                    return position;
                }

                public long getItemId(int position) {
                    return position;
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    // The control is asked synchronously, and its LIST_ITEM reply must be among
                    // the broadcasts it has just sent; get(0) takes the first one.
                    control.onRequestListItem(reference, position);
                    Intent item = next(CONTROL + "LIST_ITEM").get(0);
                    View view = LayoutInflater.from(app).inflate(item.getIntExtra("data_xml_layout", 0), parent, false);
                    // Each bundle targets one view by layout_reference and carries text, a content
                    // URI or encoded image bytes, checked in that order.
                    for (android.os.Parcelable p : item.getParcelableArrayExtra("layout_data")) {
                        Bundle data = (Bundle) p;
                        View target = view.findViewById(data.getInt("layout_reference"));
                        if (data.containsKey("text_from extension")) {
                            ((TextView) target).setText(data.getString("text_from extension"));
                        } else if (data.containsKey("data_uri")) {
                            try {
                                ((ImageView) target).setImageBitmap(BitmapFactory.decodeStream(
                                        app.getContentResolver().openInputStream(Uri.parse(data.getString("data_uri")))));
                            } catch (java.io.FileNotFoundException e) {
                                // getView cannot throw checked exceptions, so the failure is
                                // rethrown unchecked.
                                throw new IllegalStateException(e);
                            }
                        } else if (data.containsKey("data")) {
                            byte[] png = data.getByteArray("data");
                            ((ImageView) target).setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
                        }
                    }
                    return view;
                }
            };
            // setAdapter is called through the concrete type because the wildcard AdapterView<?>
            // cannot accept the adapter.
            if (list instanceof AbsSpinner) {
                ((AbsSpinner) list).setAdapter(adapter);
            } else {
                ((android.widget.ListView) list).setAdapter(adapter);
            }
            // Positions are applied in send order, so the last one for a list wins.
            for (Intent position : positions) {
                if (position.getIntExtra("layout_reference", 0) == reference) {
                    list.setSelection(position.getIntExtra("list_position", 0));
                }
            }
        }
        // Every render uses the SmartWatch 2 control size.
        int width = ControlManagerSmartWatch2.getSupportedControlWidth(app);
        int height = ControlManagerSmartWatch2.getSupportedControlHeight(app);
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void saveShown(String name) throws Exception {
        // Only the last SHOW_BITMAP since the previous look is saved; earlier ones are dropped.
        // Fails if none was sent.
        List<Intent> shown = next(CONTROL + "SHOW_BITMAP");
        byte[] png = shown.get(shown.size() - 1).getByteArrayExtra("png");
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        save(bitmap, name);
        String text = decode(bitmap);
        System.out.println("  read back: " + (text != null ? text : "no barcode (a list, or bars finer than a pixel)"));
    }

    private static String decode(Bitmap bitmap) {
        // Decodes with null hints.
        DecodeResult result = BarcodeDecoder.decode(bitmap, null);
        return result == null ? null : result.getText();
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // The name becomes the file name under target/smartwatch/.
        FileOutputStream out = new FileOutputStream("target/smartwatch/" + name + ".png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved target/smartwatch/" + name + ".png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
