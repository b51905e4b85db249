/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

import java.util.ArrayList;

/**
 * A list of ERec values.
 */
public class ERecList extends ArrayList<ERec> {
    private static final long serialVersionUID = 1L;
}
