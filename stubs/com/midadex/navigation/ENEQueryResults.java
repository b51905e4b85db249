/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * The answer to a query: records for a record query, a navigation for a navigation query.
 */
public class ENEQueryResults {
    private final ERecList mERecs;
    private final Navigation mNavigation;

    ENEQueryResults(ERecList pERecs, Navigation pNavigation) {
        mERecs = pERecs;
        mNavigation = pNavigation;
    }

    public boolean containsERecs() {
        return null != mERecs;
    }

    public ERecList getERecs() {
        return mERecs;
    }

    public boolean containsNavigation() {
        return null != mNavigation;
    }

    public Navigation getNavigation() {
        return mNavigation;
    }
}
