/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

import java.util.HashSet;
import java.util.Set;

/**
 * A record: its id, its properties and the ids of the dimension values it carries.
 */
public class ERec {
    private final long mId;
    private final PropertyMap mProperties = new PropertyMap();
    final Set<Long> mDimValIds = new HashSet<Long>();

    public ERec(long pId) {
        mId = pId;
    }

    public long getId() {
        return mId;
    }

    public PropertyMap getProperties() {
        return mProperties;
    }
}
