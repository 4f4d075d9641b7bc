package com.minovex.base.baseutils;

/**
 * The marked class will perform onInflated() after Json parsing.
 */
public interface Inflatable {
  /**
   * Empty default, so implementers override only for post-parse work.
   */
  default void onInflated() {

  }
}
