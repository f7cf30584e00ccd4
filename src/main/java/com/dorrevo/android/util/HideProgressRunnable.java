/*
 * Posted to the UI thread by ProgressDialogHelper.hide; dismisses the helper's dialog only while
 * it is showing.
 */
package com.dorrevo.android.util;

final class HideProgressRunnable implements Runnable {

  final ProgressDialogHelper helper;

  HideProgressRunnable(ProgressDialogHelper helper) {
    super();
    this.helper = helper;
  }

  @Override
  public final void run() {
    if(helper.dialog.isShowing())
      helper.dialog.dismiss();
  }
}
