package com.midadex.content.util;

import org.w3c.dom.Element;

/**
 * Utility methods for DOM elements.
 */
public class ElementUtil {

    /**
     * Returns the text of an element and its descendants, as written, or "" when it has none.
     */
    public static String getTextContent(final Element pElement) {
        // DOM concatenates all descendant text in document order and drops the markup.
        return pElement.getTextContent();
    }
}
