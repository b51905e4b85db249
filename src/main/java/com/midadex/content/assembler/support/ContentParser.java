package com.midadex.content.assembler.support;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.InitializationException;
import com.midadex.content.assembler.ContentResource;
import com.midadex.content.support.InitializationExceptionFactory;
import com.midadex.content.xml.StrictErrorHandler;
import com.midadex.content.xml.XmlUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

/**
 * A content parser that parses an XML resource into a DOM Document.
 */
public class ContentParser {

  // -------------------------------------------------------------------------
  // Public methods.
  // -------------------------------------------------------------------------

  /***
   * Constructor for a content parser.
   *
   * @param pValidating indicates whether the XML parser validate this content or not.
   * @throws InitializationException if any error occurs while creating the document builder factory
   */
  public ContentParser(final boolean pValidating)
      throws InitializationException
  {
    // Must be built before setValidating, which uses it to create the factory.
    mXmlUtils = new XmlUtils();
    // A factory that fails the checks in setDocumentBuilderFactory makes the constructor throw.
    setValidating(pValidating);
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
    try {
      // Failures building the factory are reported as InitializationException, matching the
      // constructor's contract.
      setDocumentBuilderFactory(mXmlUtils.newContentDocumentBuilderFactory(pValidating));
    } catch (SAXException saxe) {
      throw InitializationExceptionFactory.forGeneralError(saxe);
    } catch (IOException ioe) {
      throw InitializationExceptionFactory.forGeneralError(ioe);
    }
  }

  /***
   * Sets a document builder factory to parse a content document.
   *
   * @param pDocumentBuilderFactory the document builder factory used to parse a content document
   * @throws InitializationException if the document builder factory is null or not namespace aware
   */
  public void setDocumentBuilderFactory(final DocumentBuilderFactory pDocumentBuilderFactory)
      throws InitializationException
  {
    // Rejecting null here means parse never has to check the factory.
    if (null == pDocumentBuilderFactory) {
        throw InitializationExceptionFactory.forNullDocumentBuilder();
    }

    // Namespace awareness is required so root and handler lookups can match on namespace URI and
    // local name; without it getLocalName returns null.
    if (!pDocumentBuilderFactory.isNamespaceAware()) {
        throw InitializationExceptionFactory.forBadDocumentBuilder();
    }

    // Only replaced after both checks pass, so a rejected factory leaves the old one in use.
    mDocumentBuilderFactory = pDocumentBuilderFactory;
  }

  /***
   * Parses a content document.
   *
   * @param pContentResource the content resource to be parsed
   * @return the Document object
   * @throws ContentException if any error occurs during the parsing
   */
  public Document parse(final ContentResource pContentResource)
      throws ContentException
  {
    try {
      // A new builder for each parse, because DocumentBuilder is not safe to share between
      // threads, while the factory is shared.
      final DocumentBuilder documentBuilder = mDocumentBuilderFactory.newDocumentBuilder();
      // The strict handler is shared by all parses.
      documentBuilder.setErrorHandler(DEFAULT_ERROR_HANDLER);
      // The stream from openStream is closed once the parse returns or fails.
      try (InputStream inputStream = pContentResource.openStream()) {
        return documentBuilder.parse(inputStream);
      }
    } catch (ParserConfigurationException pce) {
      // Each failure is wrapped with the resource's identifier in the message and the original as
      // cause.
      throw ContentExceptionFactory.forGeneralError(pContentResource, pce);
    } catch (SAXException saxe) {
      throw ContentExceptionFactory.forGeneralError(pContentResource, saxe);
    } catch (IOException ioe) {
      throw ContentExceptionFactory.forGeneralError(pContentResource, ioe);
    }
  }

  // -------------------------------------------------------------------------
  // Class fields.
  // -------------------------------------------------------------------------

    private static final ErrorHandler DEFAULT_ERROR_HANDLER = new StrictErrorHandler();

  // -------------------------------------------------------------------------
  // Instance fields.
  // -------------------------------------------------------------------------

  /** The content document builder factory. */
  private DocumentBuilderFactory mDocumentBuilderFactory;

    /** Utility object for dealing with XML resources. */
    private XmlUtils mXmlUtils = null;
}
