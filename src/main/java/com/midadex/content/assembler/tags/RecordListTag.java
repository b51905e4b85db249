package com.midadex.content.assembler.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentAssembler;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.assembler.support.XmlConstants;
import com.midadex.content.xml.XmlUtils;
import com.midadex.content.xml.namespace.QName;

import java.util.List;

import org.w3c.dom.Element;

/**
 * <b>Utility</b>: Handles ensuring assembly of a "RecordList" element in an 
 * XML content document. RecordList elements allow you to provide (only) 
 * a single child element that will be assembled directly.
 * 
 * A <code>&lt;RecordList&gt;</code> node has the following structure:
 * <code>
 *   &lt;RecordList&gt;[ContentItem?]&lt;/RecordList&gt;
 * </code>
 * 
 *  <p>
 * <b>Note:</b> Assembled RecordList instances will be derived from whatever 
 * single tag you nest underneath <code>&lt;RecordList&gt;</code>. If you need
 * to use more than one child tag to express your content, use <code>&lt;ContentItemList&gt;</code>
 * instead.
 * </p>
 * 
 * @see ContentItemTag
 * @see ContentItemListTag
 */
public class RecordListTag implements TagHandler {
  private static final QName QNAME_RECORD_LIST = new QName(
      XmlConstants.NS_CONTENT_SCHEMA, "RecordList");
  
  /**
   * Simply assembles and returns the content of whatever object is
   * nested inside the <code>&lt;RecordList&gt;</code> tag. Returns null
   * if there is no child; more than one child is an error.
   * 
   * @param pContentContext the ContentContext in which the tag is evaluated
   * @param pElement 'RecordList' dom element to be evaluated
   * @return an Object corresponding to the content of the single child element
   */
  public Object evaluate(ContentContext pContentContext, Element pElement)
      throws ContentException {
    final QName qname = XmlUtils.getQName(pElement);
    if (!QNAME_RECORD_LIST.equals(qname)) {
      throw ContentExceptionFactory.forGeneralError(pContentContext,
          "RecordListTag was invoked against a non-RecordList element: "
              + qname);
    }

    // A nil RecordList and an empty one both evaluate to null.
    if (XmlUtils.isSetToNil(pElement)) {
      return null;
    }

    List<Element> children = XmlUtils.childElements(pElement);

    // If no elements are present, gracefully exit.
    
    if (children.size() < 1) {
      return null;
    }

    // If we have exactly one, assemble it.
    
    if (children.size() == 1) {
      Element child = children.get(0);

      ContentAssembler contentAssembler = pContentContext
          .getContentAssembler();

      // The child's result is returned unchanged, so its type depends on which tag handler
      // evaluates that child.
      return contentAssembler.evaluate(pContentContext, child);
    }
    
    // Uhoh, more than one!
    
    throw ContentExceptionFactory.forGeneralError(pContentContext,
        "ContentItem elements must have at least a TemplateId and Name child element");
  }
}
