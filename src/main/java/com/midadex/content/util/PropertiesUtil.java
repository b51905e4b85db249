package com.midadex.content.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Utility methods for properties files.
 */
public class PropertiesUtil {

    /**
     * Adds the entries of an XML properties document to the given properties, and closes the
     * stream.
     */
    public static void load(final Properties pProperties, final InputStream pInputStream)
            throws IOException {
        // loadFromXML closes the stream when it returns. Keys that are already present take the
        // document's value.
        pProperties.loadFromXML(pInputStream);
    }
}
