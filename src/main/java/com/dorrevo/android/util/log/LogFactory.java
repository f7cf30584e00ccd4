/*
 * Maps a LogLevel to a sink: NONE gives a disabled console logger, CONSOLE an enabled one, and
 * FILE a file logger on a fixed relative path; null or any other value throws
 * IllegalStateException.
 */
package com.dorrevo.android.util.log;

/**
 * Factory class for creating different loggers.
 *
 */
public final class LogFactory 
{
	public LogFactory()
	{
	}
	
	public static LogSink forLevel(LogLevel level)
	{
        if (level == LogLevel.NONE)
            return new ConsoleLogger(false);
        else if (level == LogLevel.CONSOLE)
            return new ConsoleLogger(true);
        else if (level == LogLevel.FILE)
            return new FileLogger("sdcard/quickBarLog.txt", "// ==================================================");
        else
            throw new IllegalStateException("Unknown logger tyle: " + level);
	}
}
