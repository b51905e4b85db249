package com.midadex.content.assembler.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.assembler.support.XmlConstants;
import com.midadex.content.util.ElementUtil;
import com.midadex.content.xml.XmlUtils;
import com.midadex.content.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Handles assembling a "String" element in an XML content document. A String 
 * results in the exact inner text content of the element.
 * 
 * A <code>&lt;String&gt;</code> node has the following structure:
 * <code>
 *   &lt;String&gt;value&lt;/String&gt; -OR-
 *   &lt;String/&gt;
 * </code>
 *   
 * <p><em>For example:</em> submitting the following markup to the content
 * framework causes the resultant Property to correspond to a value of 'bar',
 * converted from an org.w3c.dom.Element to java.lang.String:
 * <pre>
 * &lt;Property name="data" xmlns="http://midadex.com/schema/content/2008"&gt;
 *   &lt;String&gt;bar&lt;/String&gt;
 * &lt;/Property&gt;
 * </pre>
 * </p>
 * 
 * Evaluated String tags result in instances of java.lang.String, or null
 * if the element is set to nil.
 */
public class StringTag implements TagHandler {
  private static final QName QNAME_STRING = new QName(
      XmlConstants.NS_CONTENT_SCHEMA, "String");
  
  /**
   * Takes a dom element representing a &lt;String&gt; and evaluates the
   * tag contents and returns a string thereby.
   * @param pContentContext the ContentContext in which the tag is evaluated
   * @param pElement 'String' dom element to be evaluated
   * @return the java.lang.String, derived from the inner contents of the tag
   */
  public Object evaluate(ContentContext pContentContext, Element pElement)
      throws ContentException {
    // Elements of the same local name in another namespace are rejected.
    final QName qname = XmlUtils.getQName(pElement);
    if (!QNAME_STRING.equals(qname)) {
      throw ContentExceptionFactory.forGeneralError(pContentContext,
          "StringTag was invoked against a non-String element: " + qname);
    }

    if (XmlUtils.isSetToNil(pElement)) {
      return null;
    }

    // The text is returned unmodified, so whitespace is kept; a String with no content gives
    // whatever getTextContent returns for empty content.
    return ElementUtil.getTextContent(pElement);
  }
}
