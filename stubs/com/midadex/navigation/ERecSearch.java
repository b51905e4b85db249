/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * A record search: a property name, the terms and the search options.
 */
public class ERecSearch {
    private final String mKey;
    private final String mTerms;
    private final String mOpts;

    public ERecSearch(String pKey, String pTerms, String pOpts) {
        mKey = pKey;
        mTerms = pTerms;
        mOpts = pOpts;
    }

    public String getKey() {
        return mKey;
    }

    public String getTerms() {
        return mTerms;
    }

    public String getOpts() {
        return mOpts;
    }
}
