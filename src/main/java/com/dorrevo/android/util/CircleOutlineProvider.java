/*
 * Gives its FloatingActionButton an oval outline that fills the button's current width and height;
 * the button clips to this outline on API 21 and later.
 */
package com.dorrevo.android.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

final class CircleOutlineProvider extends ViewOutlineProvider {

  final FloatingActionButton button;

  CircleOutlineProvider(FloatingActionButton button) {
    super();
    this.button = button;
  }

  @Override
  public final void getOutline(View view, Outline outline) {
    outline.setOval(0, 0, button.getWidth(), button.getHeight());
  }
}
