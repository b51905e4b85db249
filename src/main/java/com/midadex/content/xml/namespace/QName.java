package com.midadex.content.xml.namespace;

/**
 * A qualified XML name: a namespace URI and a local name, equal and hashed by both.
 */
public class QName extends javax.xml.namespace.QName {

    private static final long serialVersionUID = 1L;

    /**
     * @param pNamespaceURI the namespace URI; null is taken as no namespace
     * @param pLocalPart the local name
     */
    public QName(final String pNamespaceURI, final String pLocalPart) {
        // The superclass maps a null namespace to none and throws IllegalArgumentException on a
        // null local part.
        super(pNamespaceURI, pLocalPart);
    }

}
