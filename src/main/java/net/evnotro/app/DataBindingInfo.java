/*
 * Empty class with no fields or methods in the app's root package.
 */
package net.evnotro.app;

public class DataBindingInfo {}
