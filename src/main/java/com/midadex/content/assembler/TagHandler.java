package com.midadex.content.assembler;

import com.midadex.content.ContentException;

import org.w3c.dom.Element;

/**
 * Interface to the object to be invoked when a content document
 * element is evaluated.
 */
public interface TagHandler {

  /***
   * Evaluates an element in a content document.
   *
   * @param pContentContext the content context, if any
   * @param pElement DOM Element holding the XML data
   * @return the result of evaluating the specified element
   * @throws ContentException if any error occurs
   */
  Object evaluate(final ContentContext pContentContext,
                  final Element pElement)
      throws ContentException;

}
