package com.dorrevo.android.util.log;

/**
 * Base class of all loggers.
 *
 */
abstract class BaseLogger implements LogSink
{
    /**
     * Set once by the constructor; every subclass method checks it before writing.
     */
    protected boolean enabled = false;

    public BaseLogger(boolean enabled)
    {
    	this.enabled = enabled;
    }
}
