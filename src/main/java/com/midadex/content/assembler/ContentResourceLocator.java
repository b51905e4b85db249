package com.midadex.content.assembler;

import com.midadex.content.ContentException;

import java.util.List;

/**
 * A locator of content resources in the content system.
 */
public interface ContentResourceLocator {

  /***
   * Locate the content resources with the given location path.
   *
   * @param pContentContext the content context, if any
   * @param pLocation the relative or absolute content resource location
   * @return the non-null list of matching content resources
   * @throws ContentException if any error occurs while creating the XML resources
   */
  List locateContentResources(final ContentContext pContentContext,
                              final String pLocation)
      throws ContentException;

}
