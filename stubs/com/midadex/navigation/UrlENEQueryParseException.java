/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * Query text that UrlENEQuery cannot read.
 */
public class UrlENEQueryParseException extends ENEQueryException {
    private static final long serialVersionUID = 1L;

    public UrlENEQueryParseException(String pMessage) {
        super(pMessage);
    }
}
