/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

import java.util.ArrayList;

/**
 * A list of dimension value ids.
 */
public class DimValIdList extends ArrayList<Long> {
    private static final long serialVersionUID = 1L;

    public void addDimValueId(long pId) {
        add(pId);
    }

    public void addDimValue(DimVal pDimVal) {
        add(pDimVal.getId());
    }
}
