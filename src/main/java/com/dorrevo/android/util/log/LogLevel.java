package com.dorrevo.android.util.log;

/**
 * Enum for the different kinds of logger.
 *
 */
public enum LogLevel
{
    /**
     * No logging is done.
     */
    NONE,
    /**
     * Log messages are written to the Android log (logcat).
     */
    CONSOLE,
    /**
     * Log messages are written to a text file.
     */
    FILE
}
