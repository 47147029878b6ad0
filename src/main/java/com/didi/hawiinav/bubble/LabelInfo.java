/*
 * Pairs a numeric value with its text label in public mutable fields.
 */
package com.didi.hawiinav.bubble;

public class LabelInfo {
  public double value;

  public String label;

}
