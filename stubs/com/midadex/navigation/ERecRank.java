/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * A relevance ranking of records: a property name, the terms and the ranking strategy.
 */
public class ERecRank {
    private final String mKey;
    private final String mTerms;
    private final String mStrategy;

    public ERecRank(String pKey, String pTerms, String pStrategy) {
        mKey = pKey;
        mTerms = pTerms;
        mStrategy = pStrategy;
    }

    public String getKey() {
        return mKey;
    }

    public String getTerms() {
        return mTerms;
    }
}
