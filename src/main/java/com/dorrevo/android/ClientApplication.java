package com.dorrevo.android;

import android.app.Application;

import com.dorrevo.android.util.log.LogFactory;
import com.dorrevo.android.util.log.LogLevel;
import com.dorrevo.android.util.log.QuickLog;

public class ClientApplication extends Application {
    @Override
    public void onCreate() {
        // The log level is chosen once per process at startup, and its sink handed to QuickLog.
        super.onCreate();
        QuickLog.init(LogFactory.forLevel(LogLevel.CONSOLE));
    }
}
