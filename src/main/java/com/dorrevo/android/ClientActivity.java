/*
 * Base activity for the app's screens. onCreate inflates the layout each subclass names through
 * getLayoutId and creates the progress dialog helper. It also uses reflection to set
 * ViewConfiguration's permanent-menu-key field to false, ignoring any exception. showProgress and
 * hideProgress forward to the helper, so they can only be used after onCreate has run.
 */
package com.dorrevo.android;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.ViewConfiguration;

import com.dorrevo.android.util.ProgressDialogHelper;

import java.lang.reflect.Field;

public abstract class ClientActivity
        extends ActionBarActivity {

    private ProgressDialogHelper progressHelper;
    protected final void showMessageOnUiThread(final String string) {
        // Posts the toast runnable to the UI thread, so background code can call this method.
        runOnUiThread(new ShowToastRunnable(this, string));
    }

    public final void showProgress(String message) {
        if (message == null) {
            // A null message fails here, before it reaches the helper.
            throw new NullPointerException("message");
        }
        progressHelper.show(message);
    }

    protected abstract int getLayoutId();

    protected final ClientActivity asClientActivity() {
        return this;
    }

    public final void hideProgress() {
        progressHelper.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        this.progressHelper = new ProgressDialogHelper(this);
        // Make ViewConfiguration report that there is no permanent menu key
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");

            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}
