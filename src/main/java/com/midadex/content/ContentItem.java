/*
 * A content item that gives its template type, template id and name, and its properties by name,
 * map, list or iterator.
 */
package com.midadex.content;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface ContentItem {

  String getTemplateType();
  String getTemplateId();
  String getName();
  Property getProperty(final String pName);
  Iterator iterator();
  Map getPropertyMap();
  List getPropertyList();

}
