/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

import java.util.ArrayList;

/**
 * A list of String values.
 */
public class RangeFilterList extends ArrayList<String> {
    private static final long serialVersionUID = 1L;
}
