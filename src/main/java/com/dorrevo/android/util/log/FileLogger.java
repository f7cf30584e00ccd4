/*
 * Appends log records as text lines to a file named at construction, with a separator line after
 * each record. Instances are always created enabled. Each level method formats a line as LEVEL :
 * tag : message and passes it to appendLine, which creates the file if it is absent, opens it in
 * append mode, writes and then closes it on every call.
 */
package com.dorrevo.android.util.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logger which logs messages to a file.
 *
 */
final class FileLogger extends BaseLogger
{	
	private String fileName = "";
	private String separator = "";
	
	public FileLogger(String fileName, String separator)
	{
		super(true);
		
		if (fileName == null) 
			throw new NullPointerException("fileName");
		
		if (separator == null) 
			throw new NullPointerException("separator");
		
		this.fileName = fileName;
		this.separator = separator;
	}
	
	/**
	 * Appends a line of text to file
	 */
	private void appendLine(String text)
	{	
		// The file is reopened for each record, so no handle is held between calls; any I/O
		// failure reaches the logging caller as an unchecked RuntimeException.
		File f = new File(fileName);
		
		if (!f.exists())
		{
			try
			{
				f.createNewFile();
			}			
			catch (IOException e)
			{
				throw new RuntimeException("Cannot create file: " + fileName, e);
			}
		}
		
		// The writer is closed on the error path too.
		try (BufferedWriter buf = new BufferedWriter(new FileWriter(f, true)))
		{
			
			buf.append(text);
			buf.newLine();
			
			buf.append(separator);
			buf.newLine();
		}
		catch (IOException e)
		{
			throw new RuntimeException("Logging failed: " + fileName + ", " + text, e);
		}
	}

	@Override
	public final void error(String tag, String message, Throwable throwable)
	{
		if (enabled)
		{
			// String.valueOf prints "null" when no throwable is given, for example "ERROR : T :
			// msg : null".
			appendLine("ERROR : " + tag + " : " + message + " : " + String.valueOf(throwable));
		}
	}

	@Override
	public final void warning(String tag, String message)
	{
		if (enabled)
		{
			appendLine("WARNING : " + tag + " : " + message);
		}		
	}

	@Override
	public final void info(String tag, String message)
	{
		if (enabled)
		{
			appendLine("INFO : " + tag + " : " + message);
		}		
	}

	@Override
	public final void debug(String tag, String message)
	{
		if (enabled)
		{
			appendLine("DEBUG : " + tag + " : " + message);
		}		
	}

	@Override
	public final void verbose(String tag, String message)
	{
		if (enabled)
		{
			appendLine("VERBOSE" + " : " + tag + " : " + message);
		}			
	}
}
