/*
 * Clickable FrameLayout with a checked state that every click toggles. The state is added to the
 * drawable state as state_checked, so selector drawables can style it. On API 21 and later the
 * view is clipped to the oval from CircleOutlineProvider, and the outline is refreshed whenever
 * the size changes.
 */
package com.dorrevo.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Checkable FrameLayout that acts as a button. On <code>API 21+</code> it is clipped
 * to an oval outline.
 */
@SuppressLint("NewApi")
public class FloatingActionButton extends FrameLayout implements Checkable {

  private static final int[] CHECKED_STATE_SET = {
      android.R.attr.state_checked
  };

  private boolean checked;
  private OnCheckedChangeListener checkedListener;

  public FloatingActionButton(Context context) {
    this(context, null);
  }

  public FloatingActionButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }


  public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
    super(context, attrs, defStyleAttr);

    // Made clickable so that touches reach performClick, which does the toggling.
    setClickable(true);

    // The outline APIs exist only from Lollipop on; older versions keep a rectangular view.
    if (!BarcodeUtils.isLollipopOrLater()) {
      return;
    }

    //Use the oval outline for the View's background
    setOutlineProvider(new CircleOutlineProvider(this));
    setClipToOutline(true);
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    // One extra slot is reserved for state_checked before the merge.
    final int[] drawableState =
        super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }


  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    if (BarcodeUtils.isLollipopOrLater()) {
      //Refresh View Outline to match new size
      invalidateOutline();
    }
  }

  @Override
  public boolean performClick() {
    // Toggles before calling super, so any click listener already sees the new checked state.
    toggle();
    return super.performClick();
  }
  
  @Override
  public void setChecked(boolean checked) {
    // Only a real change refreshes the drawable state; setting the same value does nothing.
    if (this.checked != checked) {
      this.checked = checked;
      refreshDrawableState();
      if (checkedListener != null) {
        OnCheckedChangeListener listener = checkedListener;
      }
    }
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

}
