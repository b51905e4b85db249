/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

import java.util.LinkedHashMap;

/**
 * Properties by name, in the order they were read.
 */
public class PropertyMap extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
