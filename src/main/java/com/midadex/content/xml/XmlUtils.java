package com.midadex.content.xml;

import com.midadex.content.xml.namespace.QName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Utility methods for authoring XML.
 */
public class XmlUtils {
    public static final String NS_XML_SCHEMA_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * Utility method to convert a DOM element to a qname representation.
     *
     * @param pElement the DOM element
     * @return the qname of the element
     */
    public static QName getQName(final Element pElement) {
        // getLocalName is null for nodes built without namespace support, so elements should come
        // from a namespace-aware parser.
        return new QName(pElement.getNamespaceURI(), pElement.getLocalName());
    }

    //
    // xsi:nil related methods.
    //

    /**
     * Return <code>true</code> if the argument is an <code>Element</code>
     * that the XML Schema Instance <code>xsi:nil</code> attribute is set to
     * <code>true</code>.
     *
     * @param pElement the element to test
     * @return <code>true</code> if <code>Element</code> has <code>xsi:nil="true"</code>
     */
    public static boolean isSetToNil(final Element pElement) {
        // getAttributeNS returns an empty string when the attribute is absent, so a missing
        // attribute reads as not nil.
        final String nilAttribute = pElement.getAttributeNS(NS_XML_SCHEMA_INSTANCE, "nil");

        // The comparison is case sensitive; "1", a valid schema boolean, and "TRUE" are not
        // treated as nil.
        return "true".equals(nilAttribute);
    }

    //
    // DOM methods.
    //

    /**
     * Return all child elements of a node, excluding attributes.
     *
     * @param pParent the parent node
     * @return a list of child elements
     */
    public static List childElements(final Element pParent) {
        // Only element nodes are kept; text, comment and processing-instruction children are
        // skipped, and attributes are never child nodes.
        final NodeList children = pParent.getChildNodes();
        // Sized to the full child count as an upper bound, because mixed content holds whitespace
        // text nodes among the elements.
        final List childElements = new ArrayList(children.getLength());

        for (int i = 0; i < children.getLength(); i++) {
            final Node node = children.item(i);

            switch (node.getNodeType()) {
                case Node.ELEMENT_NODE:
                    childElements.add(node);
                    break;
            }
        }

        return childElements;
    }

    //
    // DocumentBuilderFactory creation methods.
    //

    /**
     * Return a new {@link DocumentBuilderFactory} that uses the content schema
     * and is namespace aware.
     *
     * @param pValidate if <code>true</code> then validate the XML being parsed
     * @return the document builder factory
     */
    public DocumentBuilderFactory newContentDocumentBuilderFactory(final boolean pValidate)
            throws SAXException, IOException {
        // The schema map is only loaded when validation is asked for, so an unvalidated factory
        // never reads schema resources.
        return newDocumentBuilderFactory(pValidate ? getContentSchemaMap() : null);
    }

    /**
     * Return a new {@link DocumentBuilderFactory} that uses the template schema
     * and is namespace aware.
     *
     * @param pValidate if <code>true</code> then validate the XML being parsed
     * @return the document builder factory
     */
    public DocumentBuilderFactory newTemplateDocumentBuilderFactory(final boolean pValidate)
            throws SAXException, IOException {
        return newDocumentBuilderFactory(pValidate ? getTemplateSchemaMap() : null);
    }

    /**
     * Return a new {@link DocumentBuilderFactory} that optionally uses the
     * given schema and is namespace aware.
     *
     * @param pSchemaMap (optional) if non-<code>null</code> then set the document
     *  builder factory's schema
     * @return the document builder factory
     */
    private DocumentBuilderFactory newDocumentBuilderFactory(final SchemaMap pSchemaMap) {
        final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

        // Validation comes from the attached Schema rather than setValidating, so no DTD checking
        // is switched on.
        if (null != pSchemaMap)
            documentBuilderFactory.setSchema(pSchemaMap.getSchema());

        // Namespace awareness is required for getQName and isSetToNil, which look up namespace
        // URIs and local names.
        documentBuilderFactory.setNamespaceAware(true);

        return documentBuilderFactory;
    }

    /**
     * Each map is built lazily once per XmlUtils instance and then reused; the getters are
     * synchronized so concurrent callers build it only once.
     */
    private SchemaMap mContentSchemaMap;
    private SchemaMap mTemplateSchemaMap;

    /**
     * Return the SchemaMap instance for content schemas.
     *
     * @return the schema map instance
     * @throws SAXException
     * @throws IOException
     */
    public synchronized SchemaMap getContentSchemaMap() throws SAXException, IOException {
        // A failed load leaves the field null, so the next call retries the load.
        if (null == mContentSchemaMap) {
            mContentSchemaMap = new SchemaMap("META-INF/tmgr/schema-map.xml");
        }

        return mContentSchemaMap;
    }

    /**
     * Return the SchemaMap instance for template schemas.
     *
     * @return the schema map instance
     * @throws SAXException
     * @throws IOException
     */
    public synchronized SchemaMap getTemplateSchemaMap() throws SAXException, IOException {
        if (null == mTemplateSchemaMap) {
            mTemplateSchemaMap = new SchemaMap("META-INF/tmgr/template-schema-map.xml");
        }

        return mTemplateSchemaMap;
    }

}
