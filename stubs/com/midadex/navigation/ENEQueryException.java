/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * A query the engine could not answer.
 */
public class ENEQueryException extends Exception {
    private static final long serialVersionUID = 1L;

    public ENEQueryException(String pMessage) {
        super(pMessage);
    }
}
