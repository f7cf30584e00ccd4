/*
 * Forwards each log call to android.util.Log at the matching priority (error, warning, info, debug
 * or verbose), but only while the inherited enabled flag is true; otherwise every call does
 * nothing.
 */
package com.dorrevo.android.util.log;

import android.util.Log;

/**
 * Uses the android.util.Log class for logging.
 *
 */
final class ConsoleLogger extends BaseLogger
{
    public ConsoleLogger(boolean enabled)
    {
        super(enabled);
    }

    @Override
    public final void error(String tag, String message, Throwable throwable)
    {
        // When enabled is false the message is dropped; LogFactory builds such a disabled instance
        // for LogLevel.NONE.
        if (enabled)
        {
            Log.e(tag, message, throwable);
        }
    }

    @Override
    public final void warning(String tag, String message)
    {
        if (enabled)
        {
            Log.w(tag, message);
        }
    }

    @Override
    public final void info(String tag, String message)
    {
        if (enabled)
        {
            Log.i(tag, message);
        }
    }

    @Override
    public final void debug(String tag, String message)
    {
        if (enabled)
        {
            Log.d(tag, message);
        }
    }

    @Override
    public final void verbose(String tag, String message)
    {
        if (enabled)
        {
            Log.v(tag, message);
        }
    }
}
