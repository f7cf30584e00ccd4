/*
 * Manages which watch control screen is shown. It builds each screen reflectively from an Intent,
 * keeps a back history of screen Intents and forwards watch input events to the active screen.
 * startControl(Intent) pushes the current screen's Intent before it switches. The back key pops
 * the latest Intent and rebuilds that screen from it, or stops the extension once the history is
 * empty. mCurrentControl, which comes from the base class, is the state shared between switching
 * and event forwarding.
 */
package com.dorrevo.android.smartconnect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorrevo.android.R;
import com.dorrevo.android.util.log.QuickLog;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Stack;

public class ControlManagerSmartWatch2 extends ControlManagerBase {
	/**
	 * Holds Intents, not control instances, so each back step builds a fresh control from its
	 * Intent.
	 */
	private Stack mControlStack;
	
	public ControlManagerSmartWatch2(Context context, String hostAppPackageName) {
		super(context, hostAppPackageName);
		
		mControlStack = new Stack<Intent>();
		
		// The first screen is created here. It is not pushed to the history, so backing out of it
		// stops the extension.
		Intent intent = new Intent(mContext, SWBarcodesListControlExtension.class);
		mCurrentControl = createControl(intent);
	}
	
	/**
	 * Returns null on any failure: reflection errors are logged, and a created object that is not
	 * a ManagedControlExtension is rejected.
	 */
	private ControlExtension createControl(Intent intent) {
		ComponentName component = intent.getComponent();
		try {
			String className = component.getClassName();
			QuickLog.debug("AdvancedControlExtension","Class name:" + className);
			Class<?> c = Class.forName(className);
			// The target class must declare a public constructor with exactly this parameter list,
			// or getConstructor throws NoSuchMethodException.
			Constructor<?> constructor = 
					c.getConstructor(Context.class, String.class, ControlManagerSmartWatch2.class, Intent.class);
			
			// Only ManagedControlExtension instances are accepted
			if (constructor != null) {
				// The Intent passed in is handed to the new control, which is how
				// addCurrentToControlStack can later read it back through getIntent.
				Object control = constructor.newInstance(mContext, mHostAppPackageName, this, intent);
				if (!(control instanceof ManagedControlExtension)) {
					QuickLog.warning("AdvancedControlExtension", "Created object not a ManagedControlException");
					return null;
				}
				return (ManagedControlExtension)control;
			} 
		} catch (SecurityException e) {
			QuickLog.warning("AdvancedControlExtension", "ControlManager: Failed in creating control", e);

		} catch (NoSuchMethodException e) {
			QuickLog.warning("AdvancedControlExtension", "ControlManager: Failed in creating control", e);

		} catch (IllegalArgumentException e) {

			QuickLog.warning("AdvancedControlExtension", "ControlManager: Failed in creating control", e);

		} catch (InstantiationException e) {

			QuickLog.warning("AdvancedControlExtension", "ControlManager: Failed in creating control", e);
		} catch (IllegalAccessException e) {

			QuickLog.warning("AdvancedControlExtension", "ControlManager: Failed in creating control", e);
		} catch (InvocationTargetException e) {

			QuickLog.warning("AdvancedControlExtension", "ControlManager: Failed in creating control", e);
		} catch (ClassNotFoundException e) {

			QuickLog.warning("AdvancedControlExtension", "ControlManager: Failed in creating control", e);
		}
		
		return null;
	}
	
	/**
	 * Reads the dimension resource as a pixel size, rounded by getDimensionPixelSize.
	 */
	public static int getSupportedControlHeight(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_height);
	}
	
	public static int getSupportedControlWidth(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_width);
	}
	
	/**
	 * Pushes the Intent of the shown control so that onBack can rebuild it. Controls that are not
	 * ManagedControlExtension are only logged.
	 */
	public void addCurrentToControlStack() {
		
		if (mCurrentControl != null && mCurrentControl instanceof ManagedControlExtension) { 
			ManagedControlExtension ext = (ManagedControlExtension)mCurrentControl;
						
			Intent intent = ext.getIntent();
			
			// An Intent carrying EXTENSION_NO_HISTORY=true is left off the stack, so back skips
			// past that screen.
			if (intent.getBooleanExtra("EXTENSION_NO_HISTORY", false)) {
				QuickLog.debug("AdvancedControlExtension", "Not adding control to history stack");
			} else {
				QuickLog.debug("AdvancedControlExtension", "Adding control to history stack");
				mControlStack.add(intent);
			}
		} else {
			QuickLog.warning("AdvancedControlExtension", "ControlManageronly supports ManagedControlExtensions");
		}
	}
	
	/**
	 * The current control is not pushed here, so repeated back presses walk down the history until
	 * it is empty.
	 */
	public void onBack() {
		QuickLog.verbose("AdvancedControlExtension", "onBack");
		if (!mControlStack.isEmpty()) {
			// Uses the base class's startControl overload that takes a control, which leaves the
			// stack untouched.
			startControl(createControl((Intent)mControlStack.pop()));
		} else {
			stopRequest();
		}
	}
	
	@Override
	public void onKey(int action, int keyCode, long timeStamp) {
		QuickLog.verbose("AdvancedControlExtension", "onKey");
		// Key release (1) of the back key (7)
		if(action == 1 && keyCode == 7) {
			// Override default back button handling for Control Extensions
			QuickLog.debug("AdvancedControlExtension", "onKey() - back button intercepted.");
			onBack();
		} else if (mCurrentControl!= null) {
			// Every key other than a back release reaches the base handler, but only while a
			// control exists.
			super.onKey(action, keyCode, timeStamp);
		}
	}
	
	// Methods redistribute to current Control instance
		@Override
	public void onListItemClick(ControlListItem listItem, int clickType,
			int itemLayoutReference) {
		QuickLog.verbose("AdvancedControlExtension", "onListItemClick");
		// The forwarding methods below drop events while no control is active.
		if (mCurrentControl!= null) {
			mCurrentControl.onListItemClick(listItem, clickType, itemLayoutReference);
		}
	}
		
	@Override
	public void onListItemSelected(ControlListItem listItem) {
		QuickLog.verbose("AdvancedControlExtension", "onListItemSelected");

		if (mCurrentControl!= null) {
			mCurrentControl.onListItemSelected(listItem);
		}
	}
		
	@Override
	public void onListRefreshRequest(int layoutReference) {
		QuickLog.verbose("AdvancedControlExtension", "onListRefreshRequest");
		
		if (mCurrentControl!= null) {
			mCurrentControl.onListRefreshRequest(layoutReference);
		}
	}
		
	@Override
	public void onMenuItemSelected(int menuItem) {
		QuickLog.verbose("AdvancedControlExtension", "onMenuItemSelected");
		
		if (mCurrentControl!= null) {
			mCurrentControl.onMenuItemSelected(menuItem);
		}
	}
		
	@Override
	public void onObjectClick(ControlObjectClickEvent event) {
		QuickLog.verbose("AdvancedControlExtension", "onObjectClick");
		if (mCurrentControl!= null) {
			mCurrentControl.onObjectClick(event);
		}
	}
		
	@Override
	public void onRequestListItem(int layoutReference, int listItemPosition) {
		QuickLog.verbose("AdvancedControlExtension", "onRequestListItem");
		if (mCurrentControl!= null) {
			mCurrentControl.onRequestListItem(layoutReference, listItemPosition);
		}
	}
	
	/**
	 * Order matters: the old control's Intent must be pushed before the new control replaces
	 * mCurrentControl.
	 */
	public void startControl(Intent startIntent) {
		addCurrentToControlStack();
		startControl(createControl(startIntent));
	}

}
