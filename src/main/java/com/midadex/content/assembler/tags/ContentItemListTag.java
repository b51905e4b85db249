package com.midadex.content.assembler.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.ContentItem;
import com.midadex.content.ContentItemList;
import com.midadex.content.assembler.ContentAssembler;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.assembler.support.XmlConstants;
import com.midadex.content.support.ContentItemListImpl;
import com.midadex.content.xml.XmlUtils;
import com.midadex.content.xml.namespace.QName;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Handles assembling a "ContentItemList" element in an XML content document.
 * ContentItemList elements expect as children any number of elements which
 * in turn will be resolved into corresponding 'ContentItem' instances.
 * This is often used when assembling a ContentItem that contains a repeating
 * list-oriented Property.
 * 
 * A <code>&lt;ContentItemList&gt;</code> node has the following structure:
 * <code>
 *   &lt;ContentItemList type="..."&gt;[ContentItem]*&lt;/ContentItemList&gt;
 * </code>
 * 
 * In the following example markup, any number of nested <code>ContentItem</code>
 * elements could be present. Each of these will be resolved into their respective
 * <code>ContentItem</code> instances. Therefore, used in conjunction with 
 * <code>&lt;Property name="re_list"/&gt;</code>, the following markup 
 * will potentially produce a <code>ContentItemList</code> with a sequence 
 * of <code>ContentItem</code> instances of maximum size 999.
 * <code>
 * &lt;ContentItem ... &gt;
 *   &lt;TemplateId&gt;...&lt;/TemplateId&gt;
 *   &lt;Name&gt;...&lt;/Name&gt;
 *   &lt;Property name="re_list"&gt;
 *     &lt;ContentItemList type="..." maxContentItems="999"&gt;
 *       &lt;ContentItem/&gt;
 *       &lt;!-- ... any number of ContentItem tags ... --&gt;
 *     &lt;/ContentItemList&gt;
 *   &lt;/Property&gt;
 * &lt;/ContentItem&gt;
 * </code>
 * 
 * @see ContentItemList
 * @see ContentItem
 */
public class ContentItemListTag implements TagHandler {
  private static final QName QNAME_CONTENT_ITEM_LIST = new QName(
      XmlConstants.NS_CONTENT_SCHEMA, "ContentItemList");

  /**
   * Evaluates a dom element representing a &lt;ContentItemList&gt; and resolves
   * any inner child elements into ContentItem instances, returning thereby a 
   * ContentItemList.
   * 
   * Children of &lt;ContentItemList&gt; <em>should</em> always consist of 
   * elements of type &lt;ContentItem&gt;. Children that evaluate to null are
   * skipped; if any other child does not resolve to a ContentItem, an
   * exception will be thrown.
   * 
   * @param pContentContext the ContentContext in which the tag is evaluated
   * @param pElement 'ContentItemList' dom element to be evaluated
   * @return the ContentItemList instance
   */
  public Object evaluate(ContentContext pContentContext, Element pElement)
      throws ContentException {
    final QName qname = XmlUtils.getQName(pElement);
    if (!QNAME_CONTENT_ITEM_LIST.equals(qname)) {
      throw ContentExceptionFactory.forGeneralError(pContentContext,
          "ContentItemListTag was invoked against a non-ContentItemList element: "
              + qname);
    }

    // A nil list becomes a null value, which the parent Property wraps as is. The type check below
    // is skipped for it.
    if (XmlUtils.isSetToNil(pElement)) {
      return null;
    }

    String type = pElement.getAttribute("type");
    // The type is required even when the list would be empty.
    if (null == type || "".equals(type)) {
      throw ContentExceptionFactory.forGeneralError(pContentContext,
          "ContentItemList had missing or empty type attribute");
    }
    
    String strMaxContentItems = pElement.getAttribute("maxContentItems");
    // Zero is the value passed when the attribute is absent or empty; what zero means as a limit
    // is up to ContentItemListImpl.
    int maxContentItems = 0;
    if (null != strMaxContentItems && !"".equals(strMaxContentItems)) {
      try {
        // Negative or out-of-range text is not rejected here: "-1" parses, while "99999999999"
        // overflows int and fails below.
        maxContentItems = Integer.parseInt(strMaxContentItems);
      } catch (NumberFormatException e) {
        throw ContentExceptionFactory.forGeneralError(pContentContext,
            "ContentItemList maxContentItems is an invalid number: "
                + strMaxContentItems);
      }
    }

    List<Element> children = XmlUtils.childElements(pElement);
    ContentItemList contentItemList = new ContentItemListImpl(pContentContext,
        type, maxContentItems);

    ContentAssembler contentAssembler = pContentContext.getContentAssembler();
    for (int i = 0; i < children.size(); i++) {
      Element el = children.get(i);
      Object value = contentAssembler.evaluate(pContentContext, el);
      // A null result, such as a nil ContentItem child, is dropped silently, so the list can hold
      // fewer items than there are children.
      if (value != null) {
        if (!(value instanceof ContentItem)) {
          throw ContentExceptionFactory.forGeneralError(pContentContext,
              "ContentItemList contained an illegal non-ContentItem element");
        }
        // Items are added in document order; any cap from maxContentItems is applied inside add,
        // not here.
        contentItemList.add((ContentItem) value);
      }
    }
    return contentItemList;
  }
}
