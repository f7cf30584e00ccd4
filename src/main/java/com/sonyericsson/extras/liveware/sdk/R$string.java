/*
 * Declares one compile-time int constant, app_name, and nothing else.
 */
package com.sonyericsson.extras.liveware.sdk;

public final class R$string
{
  public static final int app_name = 2131230720;
}
