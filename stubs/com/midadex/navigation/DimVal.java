/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * A dimension value; multi-select is that of its dimension: "and", "or" or null.
 */
public class DimVal {
    private final long mId;
    private final String mName;
    private final String mMultiSelect;

    public DimVal(long pId, String pName, String pMultiSelect) {
        mId = pId;
        mName = pName;
        mMultiSelect = pMultiSelect;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public boolean isMultiSelectAnd() {
        return "and".equals(mMultiSelect);
    }

    public boolean isMultiSelectOr() {
        return "or".equals(mMultiSelect);
    }
}
