/*
 * Sort orders for the barcode list, saved by ordinal in BarcodeUtils, so the order of the
 * constants matters.
 */
package com.dorrevo.android.util;

public enum SortingType {
	
  CREATION_DATE, 
  ALPHABETICALLY, 
  USAGE, 
  RECENTLY_USED, 
  COLOR;

  SortingType() {}
}
