/* Stand-in for the navigation engine, written from the callers in this project. */
package com.midadex.navigation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Answers queries in memory from an index file: &lt;index&gt; holding &lt;dimension&gt;s with their
 * &lt;dimval&gt;s, &lt;record&gt;s with their &lt;property&gt;s and &lt;dimval id&gt;s, and
 * &lt;supplement&gt;s with their &lt;property&gt;s.
 */
public class LocalENEConnection implements ENEConnection {

    private final Map<Long, Dimension> mDimensions = new LinkedHashMap<Long, Dimension>();
    /** Each dimension value, and the dimension it belongs to. */
    private final Map<Long, DimVal> mDimVals = new LinkedHashMap<Long, DimVal>();
    private final Map<Long, Dimension> mDimensionOfValue = new LinkedHashMap<Long, Dimension>();
    private final Map<Long, ERec> mRecords = new LinkedHashMap<Long, ERec>();
    private final SupplementList mSupplements = new SupplementList();
    /** The property names of the records, in the order first seen. */
    private final Set<String> mPropertyNames = new LinkedHashSet<String>();

    public LocalENEConnection(InputStream pIndex) throws IOException {
        final Element index;
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            index = factory.newDocumentBuilder().parse(pIndex).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Cannot read the index", e);
        }
        for (Element dimensionElement : children(index, "dimension")) {
            final Dimension dimension = new Dimension(id(dimensionElement),
                    dimensionElement.getAttribute("name"), null);
            mDimensions.put(dimension.getId(), dimension);
            for (Element dimValElement : children(dimensionElement, "dimval")) {
                final DimVal dimVal = new DimVal(id(dimValElement), dimValElement.getAttribute("name"),
                        dimensionElement.getAttribute("multiSelect"));
                mDimVals.put(dimVal.getId(), dimVal);
                mDimensionOfValue.put(dimVal.getId(), dimension);
            }
        }
        for (Element recordElement : children(index, "record")) {
            final ERec record = new ERec(id(recordElement));
            readProperties(recordElement, record.getProperties());
            mPropertyNames.addAll(record.getProperties().keySet());
            for (Element dimValElement : children(recordElement, "dimval")) {
                record.mDimValIds.add(id(dimValElement));
            }
            mRecords.put(record.getId(), record);
        }
        for (Element supplementElement : children(index, "supplement")) {
            final Supplement supplement = new Supplement();
            readProperties(supplementElement, supplement.getProperties());
            mSupplements.add(supplement);
        }
    }

    public ENEQueryResults query(ENEQuery pQuery) throws ENEQueryException {
        if (null != pQuery.getERecs()) {
            final ERecList records = new ERecList();
            for (Long id : pQuery.getERecs()) {
                if (mRecords.containsKey(id)) {
                    records.add(mRecords.get(id));
                }
            }
            return new ENEQueryResults(records, null);
        }
        if (!pQuery.containsNavQuery()) {
            throw new ENEQueryException("A query needs record ids or descriptors");
        }
        return new ENEQueryResults(null, navigate(pQuery));
    }

    private Navigation navigate(ENEQuery pQuery) throws ENEQueryException {
        final Navigation navigation = new Navigation();
        final Set<Long> selected = new HashSet<Long>();
        final Set<Long> closedDimensions = new HashSet<Long>();
        navigation.mDescriptorDimensions = new DimensionList();
        for (Long id : pQuery.getNavDescriptors()) {
            if (0 == id) {
                continue;
            }
            final DimVal dimVal = mDimVals.get(id);
            if (null == dimVal) {
                throw new ENEQueryException("Unknown descriptor: " + id);
            }
            final Dimension dimension = mDimensionOfValue.get(id);
            selected.add(id);
            navigation.mDescriptorDimensions.add(new Dimension(dimension.getId(), dimension.getName(), dimVal));
            if (!dimVal.isMultiSelectAnd() && !dimVal.isMultiSelectOr()) {
                closedDimensions.add(dimension.getId());
            }
        }

        final List<String[]> filter = parseRecordFilter(pQuery.getNavRecordFilter());
        final List<ERec> matching = new ArrayList<ERec>();
        final Set<Long> refinedDimensions = new HashSet<Long>();
        for (ERec record : mRecords.values()) {
            if (record.mDimValIds.containsAll(selected) && matches(record, filter)
                    && matches(record, pQuery.getNavERecSearches())) {
                matching.add(record);
                for (Long dimValId : record.mDimValIds) {
                    refinedDimensions.add(mDimensionOfValue.get(dimValId).getId());
                }
            }
        }
        if (null != pQuery.getNavActiveSortKeys()) {
            for (int i = pQuery.getNavActiveSortKeys().size() - 1; i >= 0; i--) {
                final ERecSortKey key = pQuery.getNavActiveSortKeys().get(i);
                final Comparator<ERec> byKey = Comparator.comparing(record -> text(record, key.getKey()));
                matching.sort(key.isAscending() ? byKey : byKey.reversed());
            }
        }

        navigation.mERecs = page(matching, pQuery.getNavERecsOffset(), pQuery.getNavNumERecs(), new ERecList());
        navigation.mERecsOffset = pQuery.getNavERecsOffset();
        navigation.mTotalNumERecs = matching.size();

        final Map<String, AggrERec> aggregates = new LinkedHashMap<String, AggrERec>();
        final String rollupKey = pQuery.getNavRollupKey();
        if (null != rollupKey && !rollupKey.isEmpty()) {
            for (ERec record : matching) {
                final Object value = record.getProperties().get(rollupKey);
                if (null != value) {
                    aggregates.computeIfAbsent((String) value, AggrERec::new).getERecs().add(record);
                }
            }
        }
        navigation.mAggrERecs = page(new ArrayList<AggrERec>(aggregates.values()),
                pQuery.getNavAggrERecsOffset(), pQuery.getNavNumAggrERecs(), new AggrERecList());
        navigation.mAggrERecsOffset = pQuery.getNavAggrERecsOffset();
        navigation.mTotalNumAggrERecs = aggregates.size();

        navigation.mSortKeys = new ERecSortKeyList();
        navigation.mRollupKeys = new ERecRollupKeyList();
        for (String name : mPropertyNames) {
            navigation.mSortKeys.add(new ERecSortKey(name, true));
            navigation.mRollupKeys.add(name);
        }
        navigation.mActiveSortKeys = pQuery.getNavActiveSortKeys();
        navigation.mSupplements = mSupplements;
        navigation.mRefinementDimensions = new DimensionList();
        for (Dimension dimension : mDimensions.values()) {
            if (refinedDimensions.contains(dimension.getId()) && !closedDimensions.contains(dimension.getId())) {
                navigation.mRefinementDimensions.add(dimension);
            }
        }
        return navigation;
    }

    /**
     * Reads "Prop:value" or "OR(Prop:value,...)" into (name, value) pairs; null for no filter.
     */
    private static List<String[]> parseRecordFilter(String pFilter) throws ENEQueryException {
        if (null == pFilter) {
            return null;
        }
        final boolean or = pFilter.startsWith("OR(") && pFilter.endsWith(")");
        final List<String[]> terms = new ArrayList<String[]>();
        for (String term : (or ? pFilter.substring(3, pFilter.length() - 1) : pFilter).split(",")) {
            final int colon = term.indexOf(':');
            if (colon < 1 || term.contains("(") || term.contains(")")) {
                throw new ENEQueryException("Unsupported record filter: " + pFilter);
            }
            terms.add(new String[] { term.substring(0, colon), term.substring(colon + 1) });
        }
        return terms;
    }

    private static boolean matches(ERec pRecord, List<String[]> pFilter) {
        if (null == pFilter) {
            return true;
        }
        for (String[] term : pFilter) {
            if (term[1].equals(pRecord.getProperties().get(term[0]))) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(ERec pRecord, ERecSearchList pSearches) {
        if (null != pSearches) {
            for (ERecSearch search : pSearches) {
                if (!text(pRecord, search.getKey()).toLowerCase().contains(search.getTerms().toLowerCase())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String text(ERec pRecord, String pName) {
        final Object value = pRecord.getProperties().get(pName);
        return null == value ? "" : (String) value;
    }

    private static <T, L extends List<T>> L page(List<T> pItems, long pOffset, long pCount, L pPage) {
        final int from = (int) Math.min(pOffset, pItems.size());
        pPage.addAll(pItems.subList(from, (int) Math.max(from, Math.min(from + pCount, pItems.size()))));
        return pPage;
    }

    private static long id(Element pElement) {
        return Long.parseLong(pElement.getAttribute("id"));
    }

    private static void readProperties(Element pParent, PropertyMap pProperties) {
        for (Element property : children(pParent, "property")) {
            pProperties.put(property.getAttribute("name"), property.getTextContent());
        }
    }

    private static List<Element> children(Element pParent, String pName) {
        final List<Element> children = new ArrayList<Element>();
        final NodeList nodes = pParent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            final Node node = nodes.item(i);
            if (Node.ELEMENT_NODE == node.getNodeType() && pName.equals(node.getNodeName())) {
                children.add((Element) node);
            }
        }
        return children;
    }
}
