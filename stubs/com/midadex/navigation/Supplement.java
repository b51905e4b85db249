/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * A supplement of a navigation: the properties of a merchandising rule.
 */
public class Supplement {
    private final PropertyMap mProperties = new PropertyMap();

    public PropertyMap getProperties() {
        return mProperties;
    }
}
