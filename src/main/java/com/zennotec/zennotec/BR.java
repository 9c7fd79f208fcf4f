/*
 * Property id table for data binding; the only entry is _all, with id 0.
 */
package com.zennotec.zennotec;

public class BR {
  public static final int _all = 0;
}
