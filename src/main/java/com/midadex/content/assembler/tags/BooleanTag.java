package com.midadex.content.assembler.tags;

import com.midadex.content.ContentException;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.assembler.support.XmlConstants;
import com.midadex.content.util.ElementUtil;
import com.midadex.content.xml.XmlUtils;
import com.midadex.content.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Handles assembling an element that represents a "Boolean" value in an 
 * XML content document. Namely:
 * <code>
 *   &lt;Boolean&gt;true&lt;/Boolean&gt; -or-
 *   &lt;Boolean&gt;false&lt;/Boolean&gt;
 * </code>
 * Resultant evaluation of this tag produces an instance of java.lang.Boolean
 * with a value of 'true' or 'false' depending upon the text content of the tag.
 * 
 * @see com.midadex.content.Property
 */
public class BooleanTag implements TagHandler {
  private static final QName QNAME_BOOLEAN = new QName(
      XmlConstants.NS_CONTENT_SCHEMA, "Boolean");

  /**
   * Takes a dom element representing a &lt;Boolean&gt; and evaluates the
   * tag contents and returns a java.lang.Boolean thereby.
   * <p>For example, the result of the following:
   * <code>
   * &lt;Boolean xmlns="http://midadex.com/schema/content/2008"&gt;true&lt;/Boolean&gt;
   * </code>
   * ... would yield <code>java.lang.Boolean</code> of 'true'.
   * </p>
   * @param pContentContext the ContentContext in which the tag is evaluated
   * @param pElement 'Boolean' dom element to be evaluated
   * @return the java.lang.Boolean, derived from the inner contents of the tag
   * @throws IllegalArgumentException if the element is not a 'Boolean' element
   */
  public Object evaluate(ContentContext pContentContext, Element pElement)
      throws ContentException {
    // The tag name is matched by namespace and local name together, so a Boolean element in
    // another namespace is rejected here.
    QName qname = XmlUtils.getQName(pElement);
    if (!QNAME_BOOLEAN.equals(qname)) {
      // Unlike the other tag handlers, a mismatch raises an unchecked exception rather than a
      // ContentException.
      throw new IllegalArgumentException();
    }
    // Boolean.valueOf(String) yields true only for "true" ignoring case; any other text, empty
    // text or null gives false. Surrounding whitespace such as " true " therefore gives false.
    return Boolean.valueOf(ElementUtil.getTextContent(pElement));
  }
}
