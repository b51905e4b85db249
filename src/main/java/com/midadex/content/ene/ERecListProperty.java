package com.midadex.content.ene;

/**
 * Represents a Property that contains record data.
 * <p>
 * The ERecListProperty allows you to work with an unaggregated set
 * of Records.
 * @see RecordListProperty
 * @see NavigationRecords
 * @see com.midadex.navigation.ERec
 * @see com.midadex.navigation.ERecList
 */
public interface ERecListProperty extends RecordListProperty {
}
