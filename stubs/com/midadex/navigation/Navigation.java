/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * The navigation part of a query's answer, filled in by the engine.
 */
public class Navigation {
    ERecList mERecs;
    long mERecsOffset;
    long mTotalNumERecs;
    AggrERecList mAggrERecs;
    long mAggrERecsOffset;
    long mTotalNumAggrERecs;
    ERecSortKeyList mSortKeys;
    ERecSortKeyList mActiveSortKeys;
    ERecRollupKeyList mRollupKeys;
    SupplementList mSupplements;
    DimensionList mRefinementDimensions;
    DimensionList mDescriptorDimensions;

    public ERecList getERecs() {
        return mERecs;
    }

    public long getERecsOffset() {
        return mERecsOffset;
    }

    public long getTotalNumERecs() {
        return mTotalNumERecs;
    }

    public AggrERecList getAggrERecs() {
        return mAggrERecs;
    }

    public long getAggrERecsOffset() {
        return mAggrERecsOffset;
    }

    public long getTotalNumAggrERecs() {
        return mTotalNumAggrERecs;
    }

    public ERecSortKeyList getSortKeys() {
        return mSortKeys;
    }

    public ERecSortKeyList getActiveSortKeys() {
        return mActiveSortKeys;
    }

    public ERecRollupKeyList getRollupKeys() {
        return mRollupKeys;
    }

    public SupplementList getSupplements() {
        return mSupplements;
    }

    public DimensionList getRefinementDimensions() {
        return mRefinementDimensions;
    }

    public DimensionList getDescriptorDimensions() {
        return mDescriptorDimensions;
    }
}
