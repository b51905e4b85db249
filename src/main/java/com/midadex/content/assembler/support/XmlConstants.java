package com.midadex.content.assembler.support;

/**
 * General XML constants.
 */
public interface XmlConstants {

  /** Content schema namespace ("http://midadex.com/schema/content/2008"). */
  String NS_CONTENT_SCHEMA = "http://midadex.com/schema/content/2008";

  /** Content tags schema namespace ("http://midadex.com/schema/content-tags/2008"). */
  String NS_CONTENT_TAGS_SCHEMA = "http://midadex.com/schema/content-tags/2008";

}
