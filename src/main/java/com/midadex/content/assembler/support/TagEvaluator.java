package com.midadex.content.assembler.support;

import com.midadex.content.ContentException;
import com.midadex.content.InitializationException;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.support.InitializationExceptionFactory;
import com.midadex.content.xml.namespace.QName;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A tag evaluator that evaluates an element in a content document.
 */
public class TagEvaluator {

  // -------------------------------------------------------------------------
  // Public methods.
  // -------------------------------------------------------------------------

  /***
   * Constructor for a tag evaluator. This constructor will search the classpath for configuration XMLs 
   * and load each tag handler.
   * 
   * @throws InitializationException if any error occurs while creating the tag evaluator object
   */
  public TagEvaluator()
      throws InitializationException
  {
    // Load the tag handlers.
    loadAllHandlerMaps();
  }

  /***
   * Evaluates an element tag of a content document
   *
   * @param pContentContext the content context, if any
   * @param pElement the element of the content document to be evaluated.
   * @return the result of the tag evaluation, the element itself if no handler matches, or null if the element is null
   * @throws ContentException if any error occurs during the evaluation
   */
  public Object evaluate(final ContentContext pContentContext,
                         final Element        pElement)
      throws ContentException
  {
    // A null element evaluates to null instead of failing the lookup.
    if (null == pElement) {
      return null;
    }
    // Handlers are keyed by namespace URI and local name; the prefix has no effect.
    final QName tag = new QName(pElement.getNamespaceURI(), pElement.getLocalName());
    final TagHandler handler = (TagHandler)mHandlerMap.get(tag);
    if (null != handler) {
      return handler.evaluate(pContentContext, pElement);
    }

    // With no handler the DOM element is passed back unchanged for the caller to interpret.
    return pElement;
  }

  // -------------------------------------------------------------------------
  // Instance methods.
  // -------------------------------------------------------------------------

  /***
   * Loads all URL handler maps.
   *
   * @throws InitializationException if any error occurs while loading all URL handler maps
   */
  private void loadAllHandlerMaps()
      throws InitializationException
  {
    // One builder is reused for every handler map; this is only done during construction, on one
    // thread.
    final DocumentBuilder docBuilder = createDocumentBuilder();

    // Every handler-map.xml visible to this class's loader is read, so several jars can each add
    // handlers.
    Enumeration<URL> urls = findHandlerMaps();

    URL handlerMapUrl = null;
    // Maps load in the loader's order, and a later map that names the same tag replaces the
    // earlier handler.
    while (urls.hasMoreElements()) {
      handlerMapUrl = urls.nextElement();
      this.parseAndLoadHandlerMap(handlerMapUrl, docBuilder);
    }
  }

  /***
   * Creates a document builder.
   *
   * @return the new document builder
   * @throws InitializationException if any error occurs while creating a document builder
   */
  private DocumentBuilder createDocumentBuilder()
      throws InitializationException
  {
    final DocumentBuilder docBuilder;
    try {
      final DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
      // Namespace awareness is needed so getLocalName and the namespace attributes resolve.
      docBuilderFactory.setNamespaceAware(true);
      docBuilder = docBuilderFactory.newDocumentBuilder();
    }
    catch (ParserConfigurationException pce) {
      throw InitializationExceptionFactory.forGeneralError(pce);
    }
    return docBuilder;
  }

  /***
   * Finds all handler map resources on the classpath.
   */
  private final Enumeration<URL> findHandlerMaps()
      throws InitializationException
  {
    try {
      // Find the resources with the class loader that loaded this class.
      ClassLoader cl = TagEvaluator.class.getClassLoader();
      // An empty enumeration, meaning no handler maps, is allowed and leaves the map empty.
      return cl.getResources(HANDLER_MAP_RESOURCE_NAME);
    } catch (IOException ioe) {
      throw InitializationExceptionFactory.forGeneralError(ioe);
    }
  }

  /***
   * Parses and loads a URL handler map.
   *
   * @param pHandlerMapUrl the handler map
   * @param pDocumentBuilder the document builder to parse and build the content document
   * @throws InitializationException if any error occurs while parsing and loading the specified URL handler map
   */
  private void parseAndLoadHandlerMap(final URL             pHandlerMapUrl,
                                      final DocumentBuilder pDocumentBuilder)
      throws InitializationException
  {
    // The URL stream is closed once the parse returns or fails.
    try (InputStream inputStream = pHandlerMapUrl.openStream()) {
      final Document doc = pDocumentBuilder.parse(inputStream);
      loadHandlerMap(doc.getDocumentElement());
    } catch (SAXException se) {
      throw InitializationExceptionFactory.forGeneralError(se);
    } catch (IOException ioe) {
      throw InitializationExceptionFactory.forGeneralError(ioe);
    }
  }

  /***
   * Loads a handler URL map.
   *
   * @param pElement the element of the handler map to be loaded.
   * @throws InitializationException if any error occurs while loading the specified URL handler map
   */
  private void loadHandlerMap(final Element pElement)
      throws InitializationException
  {
    // The root must be handler-map, compared by local name only, so any namespace or none is
    // accepted.
    final String handlerMapTag = "handler-map";

    final String localName = pElement.getLocalName();
    if (!handlerMapTag.equals(localName)) {
      throw InitializationExceptionFactory.forUnexpectedTagName(localName, handlerMapTag);
    }

    final NodeList children = pElement.getChildNodes();
    // Whitespace text and comments are skipped; any other node kind, such as a processing
    // instruction, fails the whole load.
    for (int i = 0; i < children.getLength(); ++i) {
      final Node node = children.item(i);
      final short nodeType = node.getNodeType();
      switch (nodeType) {
      case Node.ELEMENT_NODE:
        loadTagHandler((Element)node);
        break;
      case Node.TEXT_NODE:
      case Node.COMMENT_NODE:
        // Ignore
        break;
      default:
        throw InitializationExceptionFactory.forUnexpectedNodeType(nodeType);
      }
    }
  }

  /***
   * Loads a tag handler.
   *
   * @param pElement the element in the tag handler map to be loaded
   * @throws InitializationException if any error occurs while loading the specified element in the map
   */
  private void loadTagHandler(final Element pElement)
      throws InitializationException
  {
    // Each child element must be named tag, or loading stops.
    if (!"tag".equals(pElement.getLocalName())) {
      throw InitializationExceptionFactory.forUnexpectedTagName(pElement.getLocalName());
    }

    try {
      // A missing class attribute gives an empty name, which Class.forName rejects with
      // ClassNotFoundException.
      final String classname = pElement.getAttribute("class");
      final Class clazz = Class.forName(classname);
      // A class that does not implement TagHandler is skipped silently instead of being reported.
      if (TagHandler.class.isAssignableFrom(clazz)) {
        // Needs a public no-argument constructor; one instance serves every evaluation of this
        // tag, so a handler must not keep state per call.
        final TagHandler tagHandler = (TagHandler)clazz.newInstance();
        final String name = pElement.getAttribute("name");
        // A missing namespace attribute gives an empty string, which only matches elements whose
        // QName namespace compares equal to "".
        final String namespace = pElement.getAttribute("namespace");
        final QName qname = new QName(namespace, name);
        mHandlerMap.put(qname, tagHandler);
      }
    } catch (ClassNotFoundException cnfe) {
      throw InitializationExceptionFactory.forGeneralError(cnfe);
    } catch (InstantiationException ie) {
      throw InitializationExceptionFactory.forGeneralError(ie);
    } catch (IllegalAccessException iae) {
      throw InitializationExceptionFactory.forGeneralError(iae);
    }
  }

  // -------------------------------------------------------------------------

  // Constants.
  private static final String HANDLER_MAP_RESOURCE_NAME =
    "META-INF/tmgr/handler-map.xml";

  // Instance fields.
  private final Map mHandlerMap = new HashMap();

}
