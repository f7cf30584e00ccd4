package com.dorrevo.android.smartconnect;

import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;

/**
 * A control extension that holds one current control and hands it the host's resume, pause and
 * key events. Subclasses forward the list and object events themselves.
 */
public abstract class ControlManagerBase extends ControlExtension {

	protected ControlExtension mCurrentControl = null;

	public ControlManagerBase(Context context, String hostAppPackageName) {
		super(context, hostAppPackageName);
	}

	/**
	 * Pauses the current control, then resumes the given one. A null control leaves no current
	 * control.
	 */
	public void startControl(ControlExtension control) {
		if (mCurrentControl != null) {
			mCurrentControl.onPause();
		}
		mCurrentControl = control;
		if (mCurrentControl != null) {
			mCurrentControl.onResume();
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
	public void onKey(int action, int keyCode, long timeStamp) {
		if (mCurrentControl != null) {
			mCurrentControl.onKey(action, keyCode, timeStamp);
		}
	}
}
