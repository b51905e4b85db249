/*
 * A named value, whose getValue returns an untyped Object that callers must cast.
 */
package com.midadex.content;

/**
 * @see ContentItem
 */
public interface Property {

  String getName();
  Object getValue();

}
