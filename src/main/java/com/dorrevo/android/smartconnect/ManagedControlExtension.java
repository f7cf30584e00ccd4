package com.dorrevo.android.smartconnect;

import android.content.Context;
import android.content.Intent;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;

/**
 * A control run by ControlManagerSmartWatch2. It keeps the intent it was created from, so the
 * manager can rebuild it from its history stack.
 */
public abstract class ManagedControlExtension extends ControlExtension {

	protected final ControlManagerSmartWatch2 mControlManager;
	private final Intent mIntent;

	public ManagedControlExtension(Context context, String hostAppPackageName,
			ControlManagerSmartWatch2 controlManager, Intent intent) {
		super(context, hostAppPackageName);
		mControlManager = controlManager;
		mIntent = intent;
	}

	public Intent getIntent() {
		return mIntent;
	}
}
