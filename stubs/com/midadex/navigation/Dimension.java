/* Stand-in for the navigation engine's client API, written from the callers in this project. */
package com.midadex.navigation;

/**
 * A dimension; as a descriptor dimension it holds the selected value.
 */
public class Dimension {
    private final long mId;
    private final String mName;
    private final DimVal mDescriptor;

    public Dimension(long pId, String pName, DimVal pDescriptor) {
        mId = pId;
        mName = pName;
        mDescriptor = pDescriptor;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public DimVal getDescriptor() {
        return mDescriptor;
    }
}
