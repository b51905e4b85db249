package com.midadex.content.assembler.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.Property;
import com.midadex.content.assembler.ContentAssembler;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.assembler.support.XmlConstants;
import com.midadex.content.support.ContentItemImpl;
import com.midadex.content.util.ElementUtil;
import com.midadex.content.xml.XmlUtils;
import com.midadex.content.xml.namespace.QName;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Handles assembling a "ContentItem" element in an XML content document.
 * Only valid <code>&lt;ContentItem&gt;</code> elements will resolve into a
 * ContentItem instance. ContentItem tags will be evaluated recursively,
 * and SHOULD contain any number of <code>&lt;Property&gt;</code> tags as children.
 * The following attribute is required:
 * <ul>
 *   <li>type - expresses the data type of the ContentItem</li>
 * </ul>
 * 
 * <p><em>For example</em>: possible usage of ContentItem in markup:
 * <code>
 *   &lt;ContentItem type="Slot" xmlns="http://midadex.com/schema/content/2008"&gt;
 *     &lt;TemplateId&gt;Template2.4&lt;/TemplateId&gt;
 *     &lt;Name&gt;someSlotName&lt;/Name&gt;
 *     &lt;Property name="content"&gt;
 *       ...
 *     &lt;/Property&gt;
 *     ...
 *     &lt;Property name="someOtherContent"&gt;
 *       ...
 *     &lt;/Property&gt;
 *     ...    
 *   &lt;/ContentItem&gt;
 * </code>
 * </p>
 * 
 * @see com.midadex.content.ContentItem
 * @see Property
 */
public class ContentItemTag implements TagHandler {
  private static final QName QNAME_CONTENT_ITEM = new QName(
      XmlConstants.NS_CONTENT_SCHEMA, "ContentItem");

  /**
   * Takes a dom element representing a &lt;ContentItem&gt; and evaluates it, 
   * returning a ContentItem thereby.
   * @param pContentContext the ContentContext in which the tag is evaluated
   * @param pElement 'ContentItem' dom element to be evaluated
   * @return the ContentItem instance
   */
  public Object evaluate(ContentContext pContentContext, Element pElement)
      throws ContentException {
    final QName qname = XmlUtils.getQName(pElement);
    if (!QNAME_CONTENT_ITEM.equals(qname)) {
      throw ContentExceptionFactory.forGeneralError(pContentContext,
          "ContentItemTag was invoked against a non-ContentItem element: "
              + qname);
    }

    // Nil is checked before the type attribute, so a nil ContentItem needs no type.
    if (XmlUtils.isSetToNil(pElement)) {
      return null;
    }

    String contentType = pElement.getAttribute("type");
    if (null == contentType || "".equals(contentType)) {
      throw ContentExceptionFactory.forGeneralError(pContentContext,
          "ContentItem had missing or empty type attribute");
    }

    
    List<Element> children = XmlUtils.childElements(pElement);

    // Only the count is checked; the first two children are read by position and their element
    // names are never verified.
    if (children.size() < 2) {
      throw ContentExceptionFactory.forGeneralError(pContentContext,
          "ContentItem elements must have at least a TemplateId and Name child element");
    }

    // Given a ContentItem, the first 2 children must be TemplateId and Name, and in that order
    
    Element child = children.get(0);
    String templateId = ElementUtil.getTextContent(child);

    child = children.get(1);
    String name = ElementUtil.getTextContent(child);

    final ContentItemImpl contentItem = new ContentItemImpl(pContentContext,
        contentType, templateId, name);

    // Push the ContentItem onto the context's stack while its properties are assembled.
    
    pContentContext.getContentItemStack().push(contentItem);
    
    // assemble all the properties

    ContentAssembler contentAssembler = pContentContext.getContentAssembler();
    for (int i = 2; i < children.size(); i++) {
      child = children.get(i);
      Object value = contentAssembler.evaluate(pContentContext, child);

      // A null result also fails this check, so unlike ContentItemList, a child that evaluates to
      // null is an error here.
      if (!(value instanceof Property)) {
        throw ContentExceptionFactory.forGeneralError(pContentContext,
            "ContentItem contained an illegal non-Property element");
      }

      contentItem.addProperty((Property) value);
    }

    pContentContext.getContentItemStack().pop();
    
    return contentItem;
  }
}
