/*
 * Declares the five level methods every logger implements; only error carries a Throwable, so the
 * other levels never receive one.
 */
package com.dorrevo.android.util.log;

/**
 * Interface for loggers.
 *
 */
public interface LogSink
{
    public void verbose(String tag, String message);
    public void debug(String tag, String message);
    public void info(String tag, String message);
    public void warning(String tag, String message);
    public void error(String tag, String message, Throwable throwable);
}
