package com.dorrevo.android.smartconnect;

import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;

/**
 * A control extension that holds one current control and hands it the host's lifecycle and
 * events. Subclasses forward the list and object events themselves.
 */
public abstract class ControlManagerBase extends ControlExtension {

	protected ControlExtension mCurrentControl = null;

	public ControlManagerBase(Context context, String hostAppPackageName) {
		super(context, hostAppPackageName);
	}

	/**
	 * Pauses and stops the current control, then starts and resumes the given one. A null control
	 * leaves no current control.
	 */
	public void startControl(ControlExtension control) {
		if (mCurrentControl != null) {
			mCurrentControl.onPause();
			mCurrentControl.onStop();
		}
		mCurrentControl = control;
		if (mCurrentControl != null) {
			mCurrentControl.onStart();
			mCurrentControl.onResume();
		}
	}

	@Override
	public void onStart() {
		if (mCurrentControl != null) {
			mCurrentControl.onStart();
		}
	}

	@Override
	public void onResume() {
		if (mCurrentControl != null) {
			mCurrentControl.onResume();
		}
	}

	@Override
	public void onPause() {
		if (mCurrentControl != null) {
			mCurrentControl.onPause();
		}
	}

	@Override
	public void onStop() {
		if (mCurrentControl != null) {
			mCurrentControl.onStop();
		}
	}

	@Override
	public void onDestroy() {
		if (mCurrentControl != null) {
			mCurrentControl.onDestroy();
		}
	}

	@Override
	public void onKey(int action, int keyCode, long timeStamp) {
		if (mCurrentControl != null) {
			mCurrentControl.onKey(action, keyCode, timeStamp);
		}
	}

	@Override
	public void onTouch(ControlTouchEvent event) {
		if (mCurrentControl != null) {
			mCurrentControl.onTouch(event);
		}
	}

	@Override
	public void onSwipe(int direction) {
		if (mCurrentControl != null) {
			mCurrentControl.onSwipe(direction);
		}
	}
}
