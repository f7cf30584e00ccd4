/*
 * Wraps one indeterminate, non-cancellable ProgressDialog for an activity, created in the
 * constructor. show and hide can be called from any thread. Each posts a ShowProgressRunnable or a
 * HideProgressRunnable to the activity's UI thread, and these act on the package-visible dialog
 * field.
 */
package com.dorrevo.android.util;

import android.app.Activity;
import android.app.ProgressDialog;

public final class ProgressDialogHelper {

  /**
   * Package-visible so that the show and hide runnables can reach the dialog.
   */
  ProgressDialog dialog;
  private Activity activity;
   
  public ProgressDialogHelper(Activity activity) {
    dialog = null;
    this.activity = null;
    if(activity == null) {
      throw new NullPointerException("activity");
    }
    this.activity = activity;
    dialog = new ProgressDialog(activity);
    dialog.setIndeterminate(true);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setTitle("");
  }

  public final void hide() {
    if(activity == null || dialog == null) {
      throw new IllegalStateException("Wrong usage of class.");
    }
    activity.runOnUiThread(new HideProgressRunnable(this));
  }

  public final void show(String message) {
    if(message == null) {
      throw new NullPointerException("message");
    }
    if(activity == null || dialog == null) {
      throw new IllegalStateException("Wrong usage of class.");
    }
    activity.runOnUiThread(new ShowProgressRunnable(this, message));
  }
}
