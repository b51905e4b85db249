/*
 * Collects schema-map entries into this Properties object from every classpath resource found at a
 * given path, then compiles all the mapped schema files into one W3C XML Schema. The constructor
 * runs both steps in order and stores the result, which getSchema returns. The map entries remain
 * readable as ordinary properties afterwards.
 */
package com.midadex.content.xml;

import com.midadex.content.util.PropertiesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Maps schema namespaces (or systemIds) to schema resource paths.
 */
public class SchemaMap extends Properties {

    private static final long serialVersionUID = 1L;

    private final Schema mSchema;

    /**
     * Create the schema map.
     *
     * @param pSchemaMapResourcePath the path to one or more schema-map.xml resources, relative to the classpath.
     * @throws IOException
     * @throws SAXException
     */
    public SchemaMap(String pSchemaMapResourcePath)
            throws IOException, SAXException {
        // Loading must come first, because createSchema builds its sources from the values
        // gathered here. Reversing the two calls would compile from an empty map.
        loadSchemaMaps(pSchemaMapResourcePath);
        mSchema = createSchema();
    }

    public Schema getSchema() {
        return mSchema;
    }

    /**
     * Load the schema maps indicated by the argument and add it to properties.
     *
     * @param pSchemaMapResourcePath
     * @throws IOException
     */
    private void loadSchemaMaps(String pSchemaMapResourcePath)
            throws IOException {
        final ClassLoader classLoader = SchemaMap.class.getClassLoader();
        final Enumeration resources = classLoader.getResources(pSchemaMapResourcePath);

        // An empty enumeration is treated as a configuration error instead of producing a schema
        // with no sources.
        if (!resources.hasMoreElements())
            throw new IOException("No resources found: mSchemaMapResourcePath="
                    + pSchemaMapResourcePath);

        for (InputStream in = null; resources.hasMoreElements();) {
            try {
                final URL resourceUrl = (URL) resources.nextElement();
                in = resourceUrl.openStream();
                PropertiesUtil.load(this, in);
                in = null;
            } finally {
                // Errors while closing are swallowed, so they cannot replace an exception thrown
                // by openStream or by the load.
                try {
                    if (null != in)
                        in.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    private Schema createSchema() throws SAXException {
        final Collection schemaResources = values();
        final Iterator i = schemaResources.iterator();
        final Class clazz = SchemaMap.class;
        // The array is sized from the value count, and the loop fills one slot per value, so each
        // mapped resource path becomes one source.
        final StreamSource[] streamSources = new StreamSource[schemaResources.size()];

        for (int j = 0; i.hasNext(); j++) {
            final String schemaResource = (String) i.next();
            // Class.getResourceAsStream resolves a name without a leading slash against this
            // class's package, and it returns null when nothing is found.
            final InputStream inputStream = clazz.getResourceAsStream(schemaResource);
            final StreamSource streamSource = new StreamSource(inputStream);

            streamSources[j] = streamSource;
        }

        final SchemaFactory schemaFactory = SchemaFactory
                .newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

        return schemaFactory.newSchema(streamSources);
    }
}
