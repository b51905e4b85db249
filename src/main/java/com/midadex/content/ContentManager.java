package com.midadex.content;

/**
 * Entry point that hands out content queries.
 */
public interface ContentManager {

  /**
   * Create a content query that can be used to retrieve content items.
   * @return a content query
   */
  ContentQuery createQuery() throws ContentException;

}
