package com.dorrevo.android.encode;

public final class EncodeException extends Exception {
    private Exception cause = null;

    /**
     * The wrapped exception is handed to the Exception constructor, so getCause() returns it.
     */
    public EncodeException(Exception iCause) {
        super(iCause);
        cause = iCause;
    }
}
