/*
 * Extension service that registers with the host application and builds the control to show for
 * each connected host. createControlExtension returns ControlManagerSmartWatch2 when the
 * SmartWatch 2 API and screen are detected. Otherwise it returns MNBarcodesListControl, but only
 * after checking that some display of the host has that control's supported size. Registration
 * details come from SampleRegistrationInformation, and LOG_TAG and EXTENSION_KEY are shared with
 * the other classes of this package.
 */
package com.dorrevo.android.smartconnect;

import android.os.Handler;

import com.dorrevo.android.util.log.QuickLog;
import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.registration.DeviceInfo;
import com.sonyericsson.extras.liveware.extension.util.registration.DeviceInfoHelper;
import com.sonyericsson.extras.liveware.extension.util.registration.DisplayInfo;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationAdapter;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

import java.util.List;

/**
 * The extension service. It creates the control extension that fits the connected host device.
 */
public class SampleExtensionService extends ExtensionService {

	/**
	 * Tag used for the debug logging of every class in this package.
	 */
	public static final String LOG_TAG = "AdvancedControlExtension";

	/**
	 * Creates sample extension service.
	 */
    @SuppressWarnings("deprecation")
	public SampleExtensionService() {
        // The key given to the base service; SampleRegistrationInformation registers the same
        // value under "extension_key".
        super(EXTENSION_KEY);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QuickLog.debug(LOG_TAG, "Service: onCreate");
    }


    /**
     * Identifies the extension both to the base service and in the registration values.
     */
    public static final String EXTENSION_KEY = "com.sonymobile.smartconnect.extension.advancedcontrolsample.key";


    @SuppressWarnings("deprecation")
	@Override
    protected RegistrationInformation getRegistrationInformation() {
        return new SampleRegistrationInformation(this);
    }

    @SuppressWarnings("deprecation")
	@Override
    protected boolean keepRunningWhenConnected() {
        return false;
    }

    @SuppressWarnings("deprecation")
	@Override
    public ControlExtension createControlExtension(final String hostAppPackageName) {
    	QuickLog.debug(LOG_TAG, "Service: createControlExtension");
    	
    	if (DeviceInfoHelper.isSmartWatch2ApiAndScreenDetected(this, hostAppPackageName)) {
    		QuickLog.debug(LOG_TAG, "Service: Advanced features supported, returning SmartWatch2 extension control manager");
            return new ControlManagerSmartWatch2(this, hostAppPackageName);
        } else {
        	QuickLog.debug(LOG_TAG, "Service: Advanced features not supported, returning SmartWatch extension control manager");
        	
        	int width = MNBarcodesListControl.getSupportedControlWidth(this);
        	int height = MNBarcodesListControl.getSupportedControlHeight(this);
        	// Devices of the host application registered under hostAppPackageName, each with its
        	// list of displays.
        	List<DeviceInfo> devices = RegistrationAdapter.getHostApplication(this, hostAppPackageName).getDevices();
        	
        	// Only create the control if some display of the host has the supported size
        	control_lookup: {
        		// A matching display breaks out of the whole labeled block, which skips the throw
        		// below.
        		for (DeviceInfo deviceInfo : devices) {
        			List<DisplayInfo> displays = deviceInfo.getDisplays();
        			for (DisplayInfo displayInfo : displays) {
        				if (displayInfo.sizeEquals(width, height))
        					break control_lookup;
        			}
        		}
        		// Reached only when no display matched, which includes a host that reports no
        		// devices or no displays.
        		throw new IllegalArgumentException("No control for: " + hostAppPackageName);
        	}
        	// new Handler() binds to the looper of the thread that calls createControlExtension.
        	return new MNBarcodesListControl(hostAppPackageName, this, new Handler());
        }
    }
}
