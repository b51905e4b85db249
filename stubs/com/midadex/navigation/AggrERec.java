/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * An aggregate record: a value of the rollup key and the records that hold it.
 */
public class AggrERec {
    private final String mRollupValue;
    private final ERecList mERecs = new ERecList();

    public AggrERec(String pRollupValue) {
        mRollupValue = pRollupValue;
    }

    public String getRollupValue() {
        return mRollupValue;
    }

    public ERecList getERecs() {
        return mERecs;
    }
}
