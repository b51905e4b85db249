/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * A connection to the navigation engine.
 */
public interface ENEConnection {

    ENEQueryResults query(ENEQuery pQuery) throws ENEQueryException;

}
