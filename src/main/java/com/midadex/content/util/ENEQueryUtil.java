/*
 * Builds a new ENEQuery that carries over the settings of an existing one, so a caller can set new
 * values on the copy without changing the source's fields. copyQuery reads each property from the
 * source through its getter and passes it directly to the matching setter on a newly constructed
 * query. Nothing is kept between calls.
 */
package com.midadex.content.util;

import com.midadex.navigation.ENEQuery;

public class ENEQueryUtil {

    /**
     * 复制之前的查询条件，包括查询条件等
     * @param previousQuery previousQuery
     * @return newQuery
     */
    public static ENEQuery copyQuery(ENEQuery previousQuery){
        // The copy starts from the no-argument constructor, so any property not transferred below
        // keeps that constructor's default instead of the source's value.
        ENEQuery newQuery = new ENEQuery();
        // A null previousQuery fails here with a NullPointerException after the new query has
        // already been created. Values move across exactly as the getters return them, with no
        // checks.
        newQuery.setAggrERecNavDescriptors(previousQuery.getAggrERecNavDescriptors());
        newQuery.setAggrERecNavRangeFilters(previousQuery.getAggrERecNavRangeFilters());
        newQuery.setAggrERecNavRecordFilter(previousQuery.getAggrERecNavRecordFilter());
        newQuery.setAggrERecRollupKey(previousQuery.getAggrERecRollupKey());
        newQuery.setAggrERecSpec(previousQuery.getAggrERecSpec());
        newQuery.setAggrERecStructureExpr(previousQuery.getAggrERecStructureExpr());
        newQuery.setAnalyticsQuery(previousQuery.getAnalyticsQuery());
        newQuery.setDimSearchCompound(previousQuery.getDimSearchCompound());
        newQuery.setDimSearchDimension(previousQuery.getDimSearchDimension());
        newQuery.setDimSearchDimensions(previousQuery.getDimSearchDimensions());
        newQuery.setDimSearchNavDescriptors(previousQuery.getDimSearchNavDescriptors());
        newQuery.setDimSearchNavRangeFilters(previousQuery.getDimSearchNavRangeFilters());
        newQuery.setDimSearchNavRecordFilter(previousQuery.getDimSearchNavRecordFilter());
        newQuery.setDimSearchNavRecordStructureExpr(previousQuery.getDimSearchNavRecordStructureExpr());
        newQuery.setDimSearchNumDimValues(previousQuery.getDimSearchNumDimValues());
        newQuery.setDimSearchOpts(previousQuery.getDimSearchOpts());
        newQuery.setDimSearchRankResults(previousQuery.getDimSearchRankResults());
        newQuery.setDimSearchResultsOffset(previousQuery.getDimSearchResultsOffset());
        newQuery.setDimSearchTerms(previousQuery.getDimSearchTerms());
        newQuery.setERecs(previousQuery.getERecs());
        newQuery.setLanguageId(previousQuery.getLanguageId());
        newQuery.setNavActiveSortKeys(previousQuery.getNavActiveSortKeys());
        newQuery.setNavAggrERecsOffset(previousQuery.getNavAggrERecsOffset());
        newQuery.setNavAllRefinements(previousQuery.getNavAllRefinements());

        newQuery.setNavDescriptors(previousQuery.getNavDescriptors());
        newQuery.setNavERecSearchComputeAlternativePhrasings(previousQuery.getNavERecSearchComputeAlternativePhrasings());
        newQuery.setNavERecSearchDidYouMean(previousQuery.getNavERecSearchDidYouMean());
        newQuery.setNavERecSearches(previousQuery.getNavERecSearches());
        newQuery.setNavERecSearchRewriteQueryWithAnAlternativePhrasing(previousQuery.getNavERecSearchRewriteQueryWithAnAlternativePhrasing());
        newQuery.setNavERecsOffset(previousQuery.getNavERecsOffset());
        newQuery.setNavERecsPerAggrERec(previousQuery.getNavERecsPerAggrERec());
        newQuery.setNavExposedRefinements(previousQuery.getNavExposedRefinements());
        newQuery.setNavKeyProperties(previousQuery.getNavKeyProperties());
        newQuery.setNavMerchPreviewTime(previousQuery.getNavMerchPreviewTime());
        newQuery.setNavMerchRuleFilter(previousQuery.getNavMerchRuleFilter());
        // The (int) cast narrows whatever the getter returns. Under Java's narrowing rules, a
        // count outside int range would not come through unchanged, so these four count properties
        // copy faithfully only within that range.
        newQuery.setNavNumAggrERecs((int) previousQuery.getNavNumAggrERecs());
        newQuery.setNavNumBulkAggrERecs((int) previousQuery.getNavNumBulkAggrERecs());
        newQuery.setNavNumBulkERecs((int) previousQuery.getNavNumBulkERecs());

        newQuery.setNavNumERecs((int) previousQuery.getNavNumERecs());
        newQuery.setNavRangeFilters(previousQuery.getNavRangeFilters());
        newQuery.setNavRecordFilter(previousQuery.getNavRecordFilter());
        newQuery.setNavRecordStructureExpr(previousQuery.getNavRecordStructureExpr());
        newQuery.setNavRefinementConfigs(previousQuery.getNavRefinementConfigs());
        newQuery.setNavRelRankERecRank(previousQuery.getNavRelRankERecRank());
        newQuery.setNavRollupKey(previousQuery.getNavRollupKey());
        newQuery.setProfiles(previousQuery.getProfiles());
        newQuery.setQueryInfo(previousQuery.getQueryInfo());
        newQuery.setSelection(previousQuery.getSelection());
        // The caller receives a separate ENEQuery object with every property listed above already
        // set from previousQuery.
        return newQuery;
    }


}
