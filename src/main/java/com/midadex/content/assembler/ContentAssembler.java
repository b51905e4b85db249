package com.midadex.content.assembler;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.ContentItem;
import com.midadex.content.InitializationException;
import com.midadex.content.assembler.support.ContentParser;
import com.midadex.content.assembler.support.TagEvaluator;
import com.midadex.content.assembler.support.XmlConstants;
import com.midadex.content.xml.namespace.QName;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Parses a content resource, checks its root element and evaluates it into a ContentItem through
 * the tag handlers.
 */
public class ContentAssembler {

  // -------------------------------------------------------------------------
  // Public methods.
  // -------------------------------------------------------------------------

  /***
   * Default constructor for a content assembler object that will be able to parse, and evaluate
   * a content document and build a content item.
   *
   * @param pValidating indicates whether the XML parser validate this content or not.
   * @throws InitializationException if any error occurs while creating the content assembler
   */
  public ContentAssembler(final boolean pValidating) throws InitializationException {
    // Both collaborators are built eagerly; TagEvaluator loads every handler map on the classpath,
    // so construction fails fast on a bad map.
    mContentParser = new ContentParser(pValidating);
    mTagEvaluator = new TagEvaluator();
  }

  /***
   * Parses and evaluates a content document and builds a content item.
   *
   * @param pContentContext the content context
   * @param pContentResource the content resource to be assembled and used to build the content item
   * @return the content item results, or null if the content resource is null
   * @throws ContentException if any error occurs during the content assembling
   */
  public ContentItem assemble(final ContentContext pContentContext,
                              final ContentResource pContentResource)
      throws ContentException
  {
    if (null == pContentResource) {
      // A null resource yields null rather than an exception; the context is not checked in this
      // case.
      return null;
    }

    // Check for a potential cycle.
    if (pContentContext.getContentResources().containsKey(pContentResource.getIdentifier())) {
      // The identifier is already registered only while that same resource is being evaluated
      // further up this call chain, so a resource that includes itself directly or indirectly is
      // stopped here instead of recursing without end.
      final StringBuffer message = new StringBuffer();
      message.append("Possible cycle detected.  The 'assemble' method has alread been called on the following content resource: ");
      message.append(pContentResource.getIdentifier());
      throw ContentExceptionFactory.forGeneralError(pContentContext, message.toString());
    }

    // Validate the content document.
    final Document contentDocument = mContentParser.parse(pContentResource);
    // The parser is namespace aware, so the root's namespace URI and local name can be compared
    // with CONTENT_TAG.
    final Element contentElement = contentDocument.getDocumentElement();
    final QName contentTag = new QName(contentElement.getNamespaceURI(), contentElement.getLocalName());
    if (!CONTENT_TAG.equals(contentTag)) {
      final StringBuffer message = new StringBuffer();
      message.append("Invalid type for root content document node: ");
      message.append("type=");
      message.append(contentTag);
      message.append("; ");
      message.append("contentResource=");
      message.append(pContentResource.getIdentifier());
      throw ContentExceptionFactory.forGeneralError(pContentContext, message.toString());
    }

    // Evaluate the content document.
    pContentContext.getContentResources().put(pContentResource.getIdentifier(), pContentResource);
    // The resource is registered for cycle detection and pushed so nested errors name it in their
    // prefix; both have to stay in place for the whole evaluation.
    pContentContext.getContentResourceStack().push(pContentResource);
    // Nested assemble calls made by tag handlers register and push their own resources on top of
    // this one.
    final Object results = evaluate(pContentContext, contentElement);
    // Not in a finally block: if evaluate throws, the resource stays on the stack and in the map,
    // so a context that has seen a failure should not be reused.
    pContentContext.getContentResourceStack().pop();
    pContentContext.getContentResources().remove(pContentResource.getIdentifier());

    // Process the results.
    if (null == results) {
      final StringBuffer message = new StringBuffer();
      message.append("Content document evaluated to null: ");
      message.append("contentResource=");
      message.append(pContentResource.getIdentifier());
      throw ContentExceptionFactory.forGeneralError(pContentContext, message.toString());
    }
    // An element with no matching handler comes back as the Element itself, which ends up here.
    if (!(results instanceof ContentItem)) {
      final StringBuffer message = new StringBuffer();
      message.append("Content document didn't evaluate to ContentItem: ");
      message.append("actual=");
      message.append(results.getClass().getName());
      message.append("; ");
      message.append("contentResource=");
      message.append(pContentResource.getIdentifier());
      throw ContentExceptionFactory.forGeneralError(pContentContext, message.toString());
    }

    return (ContentItem)results;
  }

  /***
   * Evaluates an element tag of a content document.
   *
   * @param pContentContext the content context, if any
   * @param pElement the element in the content document to be evaluated
   * @return the result of the evaluation, or null if the element is null
   * @throws ContentException if any error occurs during the evaluation
   */
  public Object evaluate(
          final ContentContext pContentContext,
          final Element        pElement)
      throws ContentException
  {
    // Returns the element unchanged when no handler is registered for its qualified name.
    return mTagEvaluator.evaluate(pContentContext, pElement);
  }

  /***
   * Sets to validating or non-validating.
   *
   * @param pValidating the flag to validating or not
   * @throws InitializationException if any error occurs while setting AND creating a new document builder factory
   */
  public void setValidating(final boolean pValidating)
      throws InitializationException
  {
    // Replaces the parser's factory; a failure leaves the previous factory in place.
    mContentParser.setValidating(pValidating);
  }

  /***
   * Sets a document builder factory to parse a content document.
   *
   * @param pDocumentBuilderFactory the document builder factory used to parse a content document
   * @throws InitializationException if any error occurs while checking if the document builder factory is null or not
   */
  public void setDocumentBuilderFactory(final DocumentBuilderFactory pDocumentBuilderFactory)
      throws InitializationException
  {
    // The factory must be namespace aware, or it is rejected.
    mContentParser.setDocumentBuilderFactory(pDocumentBuilderFactory);
  }

  // -------------------------------------------------------------------------
  // Class fields.
  // -------------------------------------------------------------------------

  /** Root content tag. */
  private static final QName CONTENT_TAG = new QName(XmlConstants.NS_CONTENT_SCHEMA, "ContentItem");

  // -------------------------------------------------------------------------
  // Instance fields.
  // -------------------------------------------------------------------------

  /** The content XML parser. */
  private final ContentParser mContentParser;

  /** The tag evaluator. */
  private final TagEvaluator mTagEvaluator;
  
}
