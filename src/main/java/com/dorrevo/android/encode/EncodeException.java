package com.dorrevo.android.encode;

public final class EncodeException extends Exception {
    private Exception cause = null;

    /**
     * The wrapped exception is kept in its own field and not handed to the Exception constructor,
     * so getCause() does not return it.
     */
    public EncodeException(Exception iCause) {
        cause = iCause;
    }
}
