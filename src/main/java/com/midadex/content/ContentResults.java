package com.midadex.content;

/**
 * This class defines an interface for the content results provided for a
 * content query.
 */
public interface ContentResults {

  /**
   * Returns the single content item produced by the query.
   */
  ContentItem getContent();
}
