/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

import java.util.List;

/**
 * A query: record ids for a record query, or descriptors and the settings of a navigation query.
 * Counts not set are 10, offsets 0, everything else null or false.
 */
public class ENEQuery {

    private DimValIdList mAggrERecNavDescriptors;
    private RangeFilterList mAggrERecNavRangeFilters;
    private String mAggrERecNavRecordFilter;
    private String mAggrERecRollupKey;
    private String mAggrERecSpec;
    private String mAggrERecStructureExpr;
    private String mAnalyticsQuery;
    private boolean mDimSearchCompound;
    private long mDimSearchDimension;
    private List<Long> mDimSearchDimensions;
    private DimValIdList mDimSearchNavDescriptors;
    private RangeFilterList mDimSearchNavRangeFilters;
    private String mDimSearchNavRecordFilter;
    private String mDimSearchNavRecordStructureExpr;
    private int mDimSearchNumDimValues = 10;
    private String mDimSearchOpts;
    private boolean mDimSearchRankResults;
    private int mDimSearchResultsOffset;
    private String mDimSearchTerms;
    private List<Long> mERecs;
    private String mLanguageId;
    private ERecSortKeyList mNavActiveSortKeys;
    private int mNavAggrERecsOffset;
    private boolean mNavAllRefinements;
    private DimValIdList mNavDescriptors;
    private boolean mNavERecSearchComputeAlternativePhrasings;
    private boolean mNavERecSearchDidYouMean;
    private ERecSearchList mNavERecSearches;
    private boolean mNavERecSearchRewriteQueryWithAnAlternativePhrasing;
    private int mNavERecsOffset;
    private int mNavERecsPerAggrERec = 10;
    private boolean mNavExposedRefinements;
    private String mNavKeyProperties;
    private String mNavMerchPreviewTime;
    private String mNavMerchRuleFilter;
    private long mNavNumAggrERecs = 10;
    private long mNavNumBulkAggrERecs = 10;
    private long mNavNumBulkERecs = 10;
    private long mNavNumERecs = 10;
    private RangeFilterList mNavRangeFilters;
    private String mNavRecordFilter;
    private String mNavRecordStructureExpr;
    private List<Long> mNavRefinementConfigs;
    private ERecRank mNavRelRankERecRank;
    private String mNavRollupKey;
    private List<String> mProfiles;
    private String mQueryInfo;
    private List<String> mSelection;

    /**
     * True once descriptors are set.
     */
    public boolean containsNavQuery() {
        return null != mNavDescriptors;
    }

    public DimValIdList getAggrERecNavDescriptors() {
        return mAggrERecNavDescriptors;
    }

    public void setAggrERecNavDescriptors(DimValIdList pAggrERecNavDescriptors) {
        mAggrERecNavDescriptors = pAggrERecNavDescriptors;
    }

    public RangeFilterList getAggrERecNavRangeFilters() {
        return mAggrERecNavRangeFilters;
    }

    public void setAggrERecNavRangeFilters(RangeFilterList pAggrERecNavRangeFilters) {
        mAggrERecNavRangeFilters = pAggrERecNavRangeFilters;
    }

    public String getAggrERecNavRecordFilter() {
        return mAggrERecNavRecordFilter;
    }

    public void setAggrERecNavRecordFilter(String pAggrERecNavRecordFilter) {
        mAggrERecNavRecordFilter = pAggrERecNavRecordFilter;
    }

    public String getAggrERecRollupKey() {
        return mAggrERecRollupKey;
    }

    public void setAggrERecRollupKey(String pAggrERecRollupKey) {
        mAggrERecRollupKey = pAggrERecRollupKey;
    }

    public String getAggrERecSpec() {
        return mAggrERecSpec;
    }

    public void setAggrERecSpec(String pAggrERecSpec) {
        mAggrERecSpec = pAggrERecSpec;
    }

    public String getAggrERecStructureExpr() {
        return mAggrERecStructureExpr;
    }

    public void setAggrERecStructureExpr(String pAggrERecStructureExpr) {
        mAggrERecStructureExpr = pAggrERecStructureExpr;
    }

    public String getAnalyticsQuery() {
        return mAnalyticsQuery;
    }

    public void setAnalyticsQuery(String pAnalyticsQuery) {
        mAnalyticsQuery = pAnalyticsQuery;
    }

    public boolean getDimSearchCompound() {
        return mDimSearchCompound;
    }

    public void setDimSearchCompound(boolean pDimSearchCompound) {
        mDimSearchCompound = pDimSearchCompound;
    }

    public long getDimSearchDimension() {
        return mDimSearchDimension;
    }

    public void setDimSearchDimension(long pDimSearchDimension) {
        mDimSearchDimension = pDimSearchDimension;
    }

    public List<Long> getDimSearchDimensions() {
        return mDimSearchDimensions;
    }

    public void setDimSearchDimensions(List<Long> pDimSearchDimensions) {
        mDimSearchDimensions = pDimSearchDimensions;
    }

    public DimValIdList getDimSearchNavDescriptors() {
        return mDimSearchNavDescriptors;
    }

    public void setDimSearchNavDescriptors(DimValIdList pDimSearchNavDescriptors) {
        mDimSearchNavDescriptors = pDimSearchNavDescriptors;
    }

    public RangeFilterList getDimSearchNavRangeFilters() {
        return mDimSearchNavRangeFilters;
    }

    public void setDimSearchNavRangeFilters(RangeFilterList pDimSearchNavRangeFilters) {
        mDimSearchNavRangeFilters = pDimSearchNavRangeFilters;
    }

    public String getDimSearchNavRecordFilter() {
        return mDimSearchNavRecordFilter;
    }

    public void setDimSearchNavRecordFilter(String pDimSearchNavRecordFilter) {
        mDimSearchNavRecordFilter = pDimSearchNavRecordFilter;
    }

    public String getDimSearchNavRecordStructureExpr() {
        return mDimSearchNavRecordStructureExpr;
    }

    public void setDimSearchNavRecordStructureExpr(String pDimSearchNavRecordStructureExpr) {
        mDimSearchNavRecordStructureExpr = pDimSearchNavRecordStructureExpr;
    }

    public int getDimSearchNumDimValues() {
        return mDimSearchNumDimValues;
    }

    public void setDimSearchNumDimValues(int pDimSearchNumDimValues) {
        mDimSearchNumDimValues = pDimSearchNumDimValues;
    }

    public String getDimSearchOpts() {
        return mDimSearchOpts;
    }

    public void setDimSearchOpts(String pDimSearchOpts) {
        mDimSearchOpts = pDimSearchOpts;
    }

    public boolean getDimSearchRankResults() {
        return mDimSearchRankResults;
    }

    public void setDimSearchRankResults(boolean pDimSearchRankResults) {
        mDimSearchRankResults = pDimSearchRankResults;
    }

    public int getDimSearchResultsOffset() {
        return mDimSearchResultsOffset;
    }

    public void setDimSearchResultsOffset(int pDimSearchResultsOffset) {
        mDimSearchResultsOffset = pDimSearchResultsOffset;
    }

    public String getDimSearchTerms() {
        return mDimSearchTerms;
    }

    public void setDimSearchTerms(String pDimSearchTerms) {
        mDimSearchTerms = pDimSearchTerms;
    }

    public List<Long> getERecs() {
        return mERecs;
    }

    public void setERecs(List<Long> pERecs) {
        mERecs = pERecs;
    }

    public String getLanguageId() {
        return mLanguageId;
    }

    public void setLanguageId(String pLanguageId) {
        mLanguageId = pLanguageId;
    }

    public ERecSortKeyList getNavActiveSortKeys() {
        return mNavActiveSortKeys;
    }

    public void setNavActiveSortKeys(ERecSortKeyList pNavActiveSortKeys) {
        mNavActiveSortKeys = pNavActiveSortKeys;
    }

    public int getNavAggrERecsOffset() {
        return mNavAggrERecsOffset;
    }

    public void setNavAggrERecsOffset(int pNavAggrERecsOffset) {
        mNavAggrERecsOffset = pNavAggrERecsOffset;
    }

    public boolean getNavAllRefinements() {
        return mNavAllRefinements;
    }

    public void setNavAllRefinements(boolean pNavAllRefinements) {
        mNavAllRefinements = pNavAllRefinements;
    }

    public DimValIdList getNavDescriptors() {
        return mNavDescriptors;
    }

    public void setNavDescriptors(DimValIdList pNavDescriptors) {
        mNavDescriptors = pNavDescriptors;
    }

    public boolean getNavERecSearchComputeAlternativePhrasings() {
        return mNavERecSearchComputeAlternativePhrasings;
    }

    public void setNavERecSearchComputeAlternativePhrasings(boolean pNavERecSearchComputeAlternativePhrasings) {
        mNavERecSearchComputeAlternativePhrasings = pNavERecSearchComputeAlternativePhrasings;
    }

    public boolean getNavERecSearchDidYouMean() {
        return mNavERecSearchDidYouMean;
    }

    public void setNavERecSearchDidYouMean(boolean pNavERecSearchDidYouMean) {
        mNavERecSearchDidYouMean = pNavERecSearchDidYouMean;
    }

    public ERecSearchList getNavERecSearches() {
        return mNavERecSearches;
    }

    public void setNavERecSearches(ERecSearchList pNavERecSearches) {
        mNavERecSearches = pNavERecSearches;
    }

    public boolean getNavERecSearchRewriteQueryWithAnAlternativePhrasing() {
        return mNavERecSearchRewriteQueryWithAnAlternativePhrasing;
    }

    public void setNavERecSearchRewriteQueryWithAnAlternativePhrasing(boolean pNavERecSearchRewriteQueryWithAnAlternativePhrasing) {
        mNavERecSearchRewriteQueryWithAnAlternativePhrasing = pNavERecSearchRewriteQueryWithAnAlternativePhrasing;
    }

    public int getNavERecsOffset() {
        return mNavERecsOffset;
    }

    public void setNavERecsOffset(int pNavERecsOffset) {
        mNavERecsOffset = pNavERecsOffset;
    }

    public int getNavERecsPerAggrERec() {
        return mNavERecsPerAggrERec;
    }

    public void setNavERecsPerAggrERec(int pNavERecsPerAggrERec) {
        mNavERecsPerAggrERec = pNavERecsPerAggrERec;
    }

    public boolean getNavExposedRefinements() {
        return mNavExposedRefinements;
    }

    public void setNavExposedRefinements(boolean pNavExposedRefinements) {
        mNavExposedRefinements = pNavExposedRefinements;
    }

    public String getNavKeyProperties() {
        return mNavKeyProperties;
    }

    public void setNavKeyProperties(String pNavKeyProperties) {
        mNavKeyProperties = pNavKeyProperties;
    }

    public String getNavMerchPreviewTime() {
        return mNavMerchPreviewTime;
    }

    public void setNavMerchPreviewTime(String pNavMerchPreviewTime) {
        mNavMerchPreviewTime = pNavMerchPreviewTime;
    }

    public String getNavMerchRuleFilter() {
        return mNavMerchRuleFilter;
    }

    public void setNavMerchRuleFilter(String pNavMerchRuleFilter) {
        mNavMerchRuleFilter = pNavMerchRuleFilter;
    }

    public long getNavNumAggrERecs() {
        return mNavNumAggrERecs;
    }

    public void setNavNumAggrERecs(int pNavNumAggrERecs) {
        mNavNumAggrERecs = pNavNumAggrERecs;
    }

    public long getNavNumBulkAggrERecs() {
        return mNavNumBulkAggrERecs;
    }

    public void setNavNumBulkAggrERecs(int pNavNumBulkAggrERecs) {
        mNavNumBulkAggrERecs = pNavNumBulkAggrERecs;
    }

    public long getNavNumBulkERecs() {
        return mNavNumBulkERecs;
    }

    public void setNavNumBulkERecs(int pNavNumBulkERecs) {
        mNavNumBulkERecs = pNavNumBulkERecs;
    }

    public long getNavNumERecs() {
        return mNavNumERecs;
    }

    public void setNavNumERecs(int pNavNumERecs) {
        mNavNumERecs = pNavNumERecs;
    }

    public RangeFilterList getNavRangeFilters() {
        return mNavRangeFilters;
    }

    public void setNavRangeFilters(RangeFilterList pNavRangeFilters) {
        mNavRangeFilters = pNavRangeFilters;
    }

    public String getNavRecordFilter() {
        return mNavRecordFilter;
    }

    public void setNavRecordFilter(String pNavRecordFilter) {
        mNavRecordFilter = pNavRecordFilter;
    }

    public String getNavRecordStructureExpr() {
        return mNavRecordStructureExpr;
    }

    public void setNavRecordStructureExpr(String pNavRecordStructureExpr) {
        mNavRecordStructureExpr = pNavRecordStructureExpr;
    }

    public List<Long> getNavRefinementConfigs() {
        return mNavRefinementConfigs;
    }

    public void setNavRefinementConfigs(List<Long> pNavRefinementConfigs) {
        mNavRefinementConfigs = pNavRefinementConfigs;
    }

    public ERecRank getNavRelRankERecRank() {
        return mNavRelRankERecRank;
    }

    public void setNavRelRankERecRank(ERecRank pNavRelRankERecRank) {
        mNavRelRankERecRank = pNavRelRankERecRank;
    }

    public String getNavRollupKey() {
        return mNavRollupKey;
    }

    public void setNavRollupKey(String pNavRollupKey) {
        mNavRollupKey = pNavRollupKey;
    }

    public List<String> getProfiles() {
        return mProfiles;
    }

    public void setProfiles(List<String> pProfiles) {
        mProfiles = pProfiles;
    }

    public String getQueryInfo() {
        return mQueryInfo;
    }

    public void setQueryInfo(String pQueryInfo) {
        mQueryInfo = pQueryInfo;
    }

    public List<String> getSelection() {
        return mSelection;
    }

    public void setSelection(List<String> pSelection) {
        mSelection = pSelection;
    }

}
