package com.dalrerix.fastlib;

/**
 * Binding variable ids of the library's layouts: the app's ids (net.evnotro.app.BR), as one app
 * build gives every module the same numbers.
 */
public class BR {
  public static final int _all = net.evnotro.app.BR._all;

  public static final int control = net.evnotro.app.BR.control;

  public static final int data = net.evnotro.app.BR.data;
}
