/*
 * Resolves this app's launcher activity through the package manager, builds it with Robolectric
 * and draws its window at 480x800 into a PNG under target/. It then builds the options menu and
 * prints each item's title. All of this runs in one test method, in the order launch, draw, menu.
 */
package com.dorrevo.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric from the manifest's launcher entry and saves a picture of the
 * first screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppExample {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The intent is limited to this app's package, so resolveActivity can only pick the
        // MAIN/LAUNCHER entry from this manifest.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        System.out.println("Launcher activity: " + info.activityInfo.name);
        // Makes the intent explicit, so the activity receives the same launch intent it is built
        // for.
        launcher.setClassName(context, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        View decor = activity.getWindow().getDecorView();
        // Drawing needs a measure and layout pass first. Without this fixed 480x800 pass the decor
        // view has zero size and the bitmap stays blank.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved target/start-screen.png");

        // The PopupMenu serves only to supply an empty Menu for the activity to fill.
        Menu menu = new PopupMenu(activity, null).getMenu();
        // Create comes before prepare, as in the framework. Prepare may hide items, which the loop
        // marks as hidden.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle()
                    + (menu.getItem(i).isVisible() ? "" : " (hidden)"));
        }
    }
}
