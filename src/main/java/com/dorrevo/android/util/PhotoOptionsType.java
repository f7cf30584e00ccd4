/*
 * The two kinds of photo location carried by PhotoOptionsPath, stored in parcels by constant name.
 */
package com.dorrevo.android.util;

public enum PhotoOptionsType {

  TYPE_URI,
  TYPE_FILE;
 
  PhotoOptionsType() {}
}
