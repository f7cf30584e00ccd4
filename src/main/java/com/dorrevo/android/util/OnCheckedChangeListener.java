/*
 * An interface with no methods; FloatingActionButton keeps a reference of this type for
 * checked-state changes.
 */
package com.dorrevo.android.util;

public interface OnCheckedChangeListener {
}
