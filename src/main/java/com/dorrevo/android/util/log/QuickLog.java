/*
 * Holds one process-wide LogSink set through init and routes static logging calls to it by Android
 * Log priority. Every public level method calls dispatch, which does nothing while no sink is
 * stored. dispatch passes a throwable only to the sink's error method, so the warning and debug
 * overloads log just the tag and message. classTag and methodTag name the calling code from the
 * current thread's stack trace.
 */
package com.dorrevo.android.util.log;

import android.util.Log;

/**
 * Static logging facade which forwards messages to the configured sink.
 *
 */
public final class QuickLog 
{
    public QuickLog()
    {
    }
    
    /**
     * Shared by all callers; init replaces it, and passing null turns every QuickLog call into a
     * no-op.
     */
    private static LogSink sink = null;

    public static void init(LogSink logSink)
    {
        sink = logSink;
    }
    
    private static void dispatch(int priority, String tag, String msg, Throwable throwable)
    {
        if (sink != null)
        {
            // Priorities other than these five Log constants match no case and are ignored.
            switch (priority)
            {
                case Log.ERROR:
                    sink.error(tag, msg, throwable);
                    break;
                case Log.WARN:
                    sink.warning(tag, msg);
                    break;
                case Log.INFO:
                    sink.info(tag, msg);
                    break;
                case Log.DEBUG:
                    sink.debug(tag, msg);
                    break;
                case Log.VERBOSE:
                    sink.verbose(tag, msg);
                    break;
            }
        }
    }
    
    public static void error(String tag, String message)
    {
        dispatch(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable)
    {
        dispatch(Log.ERROR, tag, message, throwable);
    }

    public static void warning(String tag, String message)
    {
    	dispatch(Log.WARN, tag, message, null);
    }

    public static void warning(String tag, String message, Throwable throwable)
    {
    	dispatch(Log.WARN, tag, message, throwable);
    }

    public static void info(String tag, String message)
    {
    	dispatch(Log.INFO, tag, message, null);
    }
    
    public static void debug(String tag, String message)
    {
    	dispatch(Log.DEBUG, tag, message, null);
    }

    public static void debug(String tag, String message, Throwable throwable)
    {
    	dispatch(Log.DEBUG, tag, message, throwable);
    }

    public static void verbose(String tag, String message)
    {
    	dispatch(Log.VERBOSE, tag, message, null);
    }
    
    public static String classTag()
    {
        StackTraceElement[] stack;
        
        stack = Thread.currentThread().getStackTrace();
        // Index 3 is a fixed offset into the frames, so wrapping this call in another helper
        // method changes which frame is named.
        return "QuickBar - " + stack[3].getClassName();
    }
    
    public static String methodTag()
    {
        StackTraceElement[] stack;
        stack = Thread.currentThread().getStackTrace();
        return "QuickBar - " + stack[3].getMethodName();
    }
    
}
