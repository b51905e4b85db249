package com.midadex.content.assembler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * A content resource is an XML document residing somewhere in the content system.  It is
 * identified by a URI and is possibly versioned with a lastModified Date.
 */
public interface ContentResource {

  /***
   * Gets the resource's unique identifier.
   *
   * @return the resource's unique identifier
   */
  String getIdentifier();

  /***
   * Gets the time that the source of this resource (file, data base record, etc.)
   * was last modified.  The lastModified times of two resources must be the same up to milliseconds only
   * if the two resource's contents are the same.
   *
   * @return the time when this resource was last modified
   */
  Date getLastModified();

  /***
   * Opens a stream that can be used to read the bytes that represent this resource.
   * If lastModified() is called both before and after, then both times must be the same up to milliseconds.
   *
   * @return a non-null InputStream
   * @throws IOException if an IO error occurs while the resource is opening a stream
   */
  InputStream openStream()
      throws IOException;

}
