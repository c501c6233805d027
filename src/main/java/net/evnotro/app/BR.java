/*
 * Fixed integer ids, from zero to three, that name the data-binding variables of this package.
 */
package net.evnotro.app;

public class BR {
  public static final int _all = 0;

  public static final int control = 1;

  public static final int data = 2;

  public static final int view = 3;
}
