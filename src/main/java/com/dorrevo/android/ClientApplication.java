package com.dorrevo.android;

import android.app.Application;

import com.dorrevo.android.util.log.LogFactory;
import com.dorrevo.android.util.log.LogLevel;
import com.dorrevo.android.util.log.QuickLog;

public class ClientApplication extends Application {
    @Override
    public void onCreate() {
        // The log level is chosen before QuickLog.init, once per process at startup.
        super.onCreate();
        LogFactory.forLevel(LogLevel.CONSOLE);
        QuickLog.init();
    }
}
