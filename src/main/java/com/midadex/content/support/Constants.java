package com.midadex.content.support;

/**
 * These are compile-time constants, so classes that use them inline the values and need
 * recompiling when a value changes.
 */
public class Constants {

  /**
   * The default encoding to use
   */
  public static final String DEFAULT_ENCODING = "UTF-8";

  /**
   * XML tag names and tag name prefixes.
   */
  public static final String ZONE = "Zone";

  public static final String STYLE = "Style";

  public static final String TEMPLATE = "midadex.internal.content.embedded";

}
