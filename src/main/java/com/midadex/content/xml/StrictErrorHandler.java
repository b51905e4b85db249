/*
 * A SAX ErrorHandler that turns every reported problem, including warnings, into a thrown
 * SAXException, so parsing or validation stops at the first issue.
 */
package com.midadex.content.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * fail-fast ErrorHandler.
 */
public class StrictErrorHandler implements ErrorHandler {

    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
     */
    public void error(SAXParseException pException) throws SAXException {
        throw new SAXException(pException);
    }

    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
     */
    public void fatalError(SAXParseException pException) throws SAXException {
        throw new SAXException(pException);
    }

    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
     */
    public void warning(SAXParseException pException) throws SAXException {
        // Even a warning aborts. The parse exception is wrapped, so its location details stay
        // reachable as the cause.
        throw new SAXException(pException);
    }

}
