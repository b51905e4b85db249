package com.midadex.content.ene;

import com.midadex.navigation.AggrERecList;
import com.midadex.navigation.ERecList;
import com.midadex.navigation.ERecRollupKeyList;
import com.midadex.navigation.ERecSortKeyList;

/**
 * Holds the navigation-specific data pertaining to an executed ENE query.
 * Specifically, this object is composed of the ERecSortKeyList
 * and the ERecList, along with their offset and perPage
 * properties used to facilitate Record paging. RollupKey and Aggregated Records handling
 * is also present.
 * 
 * @see com.midadex.navigation.ERecList
 * @see com.midadex.navigation.ERecSortKeyList
 * @see com.midadex.navigation.ERecRollupKeyList
 * @see com.midadex.navigation.AggrERecList
 */
public interface NavigationRecords {
  /**
   * Gets the sort keys that specify the order of the
   * un-aggregated Records returned from the query.
   *
   * @return The sort keys specifying the sort order of the un-aggregated Records
   * in this ERecList
   * @see com.midadex.navigation.ERecSortKeyList
   */
  ERecSortKeyList getSortKeys();

  /**
   * Gets the active sort keys that specify the order of the
   * un-aggregated Records returned from the query.
   *
   * @return The sort keys specifying the sort order of the un-aggregated Records
   * in this ERecList
   * @see com.midadex.navigation.ERecSortKeyList
   */
  ERecSortKeyList getActiveSortKeys();

  /**
   * Gets the un-aggregated Records contained as part of this query.
   *
   * @return ERecList comprising the navigated set of non-aggregated elements
   * @see com.midadex.navigation.ERec
   * @see com.midadex.navigation.ERecList
   */
  ERecList getERecs();

  /**
   * Gets the offset value indicating the beginning index of the
   * Records displayed from the overall number of Records.
   *
   * @return value indicating the beginning index of Records displayed
   * from the overall number of Records.
   */
  long getERecsOffset();

  /**
   * Gets the number of Records displayed per page.
   *
   * @return number of Records displayed per page.
   */
  long getERecsPerPage();

  /**
   * Gets the total number of un-aggregated Records contained in this
   * result set. This number is NOT bound by the number
   * of Records passed back as part of the query's own pagination.
   * In other words, this number can be larger than the number of
   * un-aggregated Records returned in the ERecList.
   *
   * @return the total number of un-aggregated Records contained
   * within this object.
   */
  long getTotalNumERecs();

  /**
   * Gets the rollup keys that specify the key used for grouping aggregated Records.
   *
   * @return Rollup keys specifying the key used for grouping aggregated Records.
   * @see com.midadex.navigation.ERecRollupKeyList
   */
  public ERecRollupKeyList getRollupKeys();

  /**
   * Gets the aggregated Records contained as part of this query.
   *
   * @return AggrERecList comprising the navigated set of aggregated Records
   * @see com.midadex.navigation.AggrERecList
   * @see com.midadex.navigation.AggrERec
   */
  public AggrERecList getAggrERecs();

  /**
   * Gets the offset value indicating the beginning index of the
   * AggrERecs displayed from the overall number of AggrERecs.
   *
   * @return value indicating the beginning index of Records displayed
   * from the overall number of aggregate Records.
   */
  public long getAggrERecsOffset();

  /**
   * Gets the number of AggrERecs displayed per page.
   *
   * @return number of AggrERecs displayed per page.
   */
  public long getAggrERecsPerPage();

  /**
   * Gets the total number of aggregated Records contained in this
   * result set. This number is NOT bound by the number of
   * AggrERecs passed back as part of the query's own pagination.
   * In other words, this number can be larger than the number of
   * aggregated Records returned in the AggrERecList.
   *
   * @return the total number of aggregated Records contained
   * within this object.
   */
  public long getTotalNumAggrERecs();
}
