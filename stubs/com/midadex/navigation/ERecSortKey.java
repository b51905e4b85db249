/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * A record sort key: a property name and its direction.
 */
public class ERecSortKey {
    private final String mKey;
    private final boolean mAscending;

    public ERecSortKey(String pKey, boolean pAscending) {
        mKey = pKey;
        mAscending = pAscending;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isAscending() {
        return mAscending;
    }
}
