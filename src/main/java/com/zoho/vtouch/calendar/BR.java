/*
 * Ids of the data-binding names; DataBinderMapperImpl maps them back.
 */
package com.zoho.vtouch.calendar;

public class BR {
  public static final int _all = 0;

  public static final int event = 1;
}
