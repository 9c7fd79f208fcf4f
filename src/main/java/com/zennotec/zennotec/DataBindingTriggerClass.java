/*
 * Declares an empty public class with no fields or methods.
 */
package com.zennotec.zennotec;

public class DataBindingTriggerClass {
}
