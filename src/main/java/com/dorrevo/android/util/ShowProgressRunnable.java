/*
 * Shows the helper's dialog with the given message on the UI thread. Because cancelListener is
 * always null here, each show makes the dialog non-cancellable.
 */
package com.dorrevo.android.util;

import android.content.DialogInterface;

final class ShowProgressRunnable implements Runnable {

  final ProgressDialogHelper helper;
  private final DialogInterface.OnCancelListener cancelListener;
  private final String message;

  ShowProgressRunnable(ProgressDialogHelper helper, String message) {
    super();
    this.helper = helper;
    cancelListener = null;
    this.message = message;
  }

  @Override
  public final void run() {
    // The dialog can be cancelled only when a cancel listener exists; with null it cannot be
    // cancelled.
    helper.dialog.setCancelable(cancelListener != null);
    helper.dialog.setOnCancelListener(cancelListener);
    helper.dialog.setMessage(message);
    helper.dialog.show();
  }
}
