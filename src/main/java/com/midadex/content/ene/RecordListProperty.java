package com.midadex.content.ene;

import com.midadex.content.Property;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ENEQueryResults;

/**
 * Represents a Property that contains record data. The interface provides
 * access to the ENEQuery and ENEQueryResults the property was generated from.
 * 
 * @see ERecListProperty
 * @see NavigationRecords
 * @see com.midadex.navigation.ERec
 * @see com.midadex.navigation.ERecList
 */
public interface RecordListProperty extends Property {
  /**
   * Gets the ENEQuery object that was used to generate this
   * RecordListProperty.
   *
   * @return the ENEQuery object used to generate this RecordListProperty
   * @see com.midadex.navigation.ENEQuery
   */
  ENEQuery getENEQuery();

  /**
   * Gets the ENEQueryResults object that was used to generate this
   * RecordListProperty.
   *
   * @return the ENEQueryResults object used to generate this
   * RecordListProperty
   * @see com.midadex.navigation.ENEQueryResults
   */
  ENEQueryResults getENEQueryResults();

  /**
   * Determines whether aggregated records are present in the data.
   * @return true if AggrERecs are present, false if they are not
   */
  boolean containsAggregatedRecords();
}
