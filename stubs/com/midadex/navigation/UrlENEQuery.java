/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * A query read from URL text: "&amp;"-joined pairs, N= descriptor ids and R= record ids, each
 * list joined with "+", such as "N=11+21" or "R=12+34".
 */
public class UrlENEQuery extends ENEQuery {

    public UrlENEQuery(String pQuery, String pEncoding) throws UrlENEQueryParseException {
        for (String pair : pQuery.trim().split("&")) {
            if (pair.startsWith("N=")) {
                DimValIdList descriptors = new DimValIdList();
                descriptors.addAll(parseIds(pair));
                setNavDescriptors(descriptors);
            } else if (pair.startsWith("R=")) {
                setERecs(parseIds(pair));
            } else if (!pair.isEmpty()) {
                throw new UrlENEQueryParseException("Cannot read query parameter: " + pair);
            }
        }
    }

    private static List<Long> parseIds(String pPair) throws UrlENEQueryParseException {
        final List<Long> ids = new ArrayList<Long>();
        try {
            for (String id : pPair.substring(2).split("\\+")) {
                ids.add(Long.valueOf(id));
            }
        } catch (NumberFormatException e) {
            throw new UrlENEQueryParseException("Cannot read ids: " + pPair);
        }
        return ids;
    }
}
