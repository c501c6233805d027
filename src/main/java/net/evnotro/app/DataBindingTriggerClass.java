/*
 * Empty public class with no fields or methods and no behavior.
 */
package net.evnotro.app;

public class DataBindingTriggerClass {
}
