package com.midadex.content.util;

/**
 * This class provides utility methods used when working with
 * Boolean values.
 */
public class BooleanUtil
{
    /**
     * Returns true only for "true" in any letter case; null, empty or any other text gives false.
     */
    public static boolean parseBoolean(String pValue)
    {
        return toBoolean(pValue);
    }

    private static boolean toBoolean(String pValue)
    {
        return null != pValue && pValue.equalsIgnoreCase(String.valueOf(true));
    }
}
