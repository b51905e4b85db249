package com.midadex.navigation;

import java.util.Iterator;
import java.util.List;

/**
 * Provides methods for converting utilities.
 */
public class DimensionListFactory {
    /**
     *
     * Builds a DimensionList object from a list of Dimension objects.
     * @param dimList A List of Dimension objects.
     * @return a DimensionList object containing the Dimension objects in 
     * the <code>dimList</code> list.
     */
    public static DimensionList convert(List dimList) {
        // Dimensions are appended in the list's iteration order; an empty list gives an empty
        // DimensionList and a null list throws NullPointerException.
        DimensionList dl = new DimensionList();
        for (Iterator iter = dimList.iterator(); iter.hasNext();) {
            // Every element must be a Dimension, or the cast throws ClassCastException.
            Dimension dim = (Dimension) iter.next();
            dl.append(dim);
        }
        return dl;
    }
}
