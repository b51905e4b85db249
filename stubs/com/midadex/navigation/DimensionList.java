/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

import java.util.ArrayList;

/**
 * A list of dimensions.
 */
public class DimensionList extends ArrayList<Dimension> {
    private static final long serialVersionUID = 1L;

    public void append(Dimension pDimension) {
        add(pDimension);
    }

    /**
     * Returns the dimension with the given id, or null.
     */
    public Dimension getDimension(long pId) {
        for (Dimension dimension : this) {
            if (dimension.getId() == pId) {
                return dimension;
            }
        }
        return null;
    }
}
