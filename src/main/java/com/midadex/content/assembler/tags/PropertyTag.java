package com.midadex.content.assembler.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.Property;
import com.midadex.content.assembler.ContentAssembler;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.assembler.support.XmlConstants;
import com.midadex.content.support.PropertyImpl;
import com.midadex.content.xml.XmlUtils;
import com.midadex.content.xml.namespace.QName;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Handles assembling an element that represents a "Property" in an 
 * XML content document. &lt;Property&gt; tags enable you to 
 * provide a subordinate assembly directive, and they are used 
 * for assembling Property instances. The name of the property
 * is derived from the corresponding name attribute of the &lt;Property&gt;
 * tag.
 * 
 * <code>
 * &lt;Property name="..."&gt;
 *   [ValueTag]
 * &lt;/Property&gt;
 * </code>
 * 
 * <p>
 * The following represents some content tags which you might put
 * inside a <code>&lt;Property&gt;</code> tag:
 * <ul>
 *   <li>ContentItemTag - see {@link ContentItemTag}</li>
 *   <li>ContentItemListTag - see {@link ContentItemListTag}</li>
 *   <li>RecordListTag - see {@link RecordListTag}</li>
 *   <li>StringTag - see {@link StringTag}</li>
 * </ul>
 * 
 * </p>
 * Evaluated Property tags result in instances of implementations
 * of {@link com.midadex.content.Property Property}.
 * 
 * @see ContentItemTag
 * @see ContentItemListTag
 * @see RecordListTag
 * @see StringTag
 * @see Property
 */
public class PropertyTag implements TagHandler {
  private static final QName QNAME_PROPERTY = new QName(
      XmlConstants.NS_CONTENT_SCHEMA, "Property");

  /**
   * Takes a dom element representing a &lt;Property&gt; and evaluates its
   * single child element, returning an instance of {@link Property} thereby.
   * 
   * For example, the following Property contains a <code>&lt;String&gt;</code>
   * that needs to be evaluated.
   * 
   * <pre>
   * &lt;Property name="someText" xmlns="http://midadex.com/schema/content/2008"&gt;
   *   &lt;String&gt;value&lt;/String&gt;
   * &lt;/Property&gt;
   * </pre>
   * 
   * Would yield a Property named <code>someText</code> whose value is the
   * string "value".
   * 
   * @param pContentContext the ContentContext in which the tag is evaluated
   * @param pElement 'Property' dom element to be evaluated
   * @return the Property instance
   */
  public Object evaluate(ContentContext pContentContext, Element pElement)
      throws ContentException {
    QName qname = XmlUtils.getQName(pElement);
    if (!QNAME_PROPERTY.equals(qname)) {
      throw ContentExceptionFactory.forGeneralError(pContentContext,
          "PropertyTag was invoked against a non-Property element: " + qname);
    }
    
    List<Element> children = XmlUtils.childElements(pElement);
    // Zero children and two or more are both rejected; text nodes are not counted as children.
    if (children.size() != 1) {
      throw ContentExceptionFactory.forGeneralError(pContentContext,
          "Property elements must contain exactly one child");
    }

    Element child = children.get(0);

    ContentAssembler contentAssembler = pContentContext.getContentAssembler();
    // Save any corresponding local Property name that we may need to restore later.

    String propertyNameBeforeScanningChild = pContentContext.getLocalPropertyName();
    try {
      // Extract the name of the Property and copy it into the content context 
      // for use downstream.

      String attribName = pElement.getAttribute("name");
      // An absent name attribute gives an empty string, which is stored and used as the property
      // name.
      pContentContext.setLocalPropertyName(attribName);
  
      // Evaluate and recursively scan any children.
      
      Object evaluatedChild = contentAssembler.evaluate(pContentContext, child);
      
      // If the child is already a Property (potentially named differently)
      // simply return the child.
      
      if (evaluatedChild instanceof Property) {
        // The child's own Property keeps its name; the name attribute of this tag is ignored in
        // that case.
        return evaluatedChild;
      }
      
      // If not, dynamically create a Property and use the name of the PropertyTag
      // to name it.
      
      return new PropertyImpl(attribName, evaluatedChild);
    }
    finally {
      // restore the name of any local Property name that may have been "nested".
      
      pContentContext.setLocalPropertyName(propertyNameBeforeScanningChild);
    }
  }
}
