package com.midadex.content.ene.support;

import com.midadex.content.ene.NavigationRecords;
import com.midadex.navigation.AggrERecList;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ERecList;
import com.midadex.navigation.ERecRollupKeyList;
import com.midadex.navigation.ERecSortKeyList;
import com.midadex.navigation.Navigation;

/**
 * The implementation of NavigationRecords interface.
 */
public class NavigationRecordsImpl implements NavigationRecords
{
	/** The ENEQuery that produced this Navigation. */
	private final ENEQuery mQuery;
	
	/** The Navigation object that results from the query. */
	private final Navigation mResults;

	/** 
	 * Constructs a NavigationRecordsImpl instance. 
	 * 
	 * @param pQuery
	 * 		the ENEQuery that produced the Navigation results
	 * @param pResults
	 * 		the Navigation object that results from the query
	 */
	public NavigationRecordsImpl(
			ENEQuery pQuery,
			Navigation pResults)
	{
		// Both are stored unchecked; every getter dereferences one of them, so a null argument
		// fails only on the first call.
		mQuery = pQuery;
		mResults = pResults;		
	}

	/**
	 * Returns a list of sort keys supported by this navigation.
	 * 
	 * @return ERecSortKeyList the list of sort keys
	 */
	public ERecSortKeyList getSortKeys() {
		return mResults.getSortKeys();
	}

	/**
	 * Returns the currently active sort key properties for this navigation.
	 * 
	 * @return ERecSortKeyList the list of sort key properties that
	 *         control the sorting order of the results of this Navigation.
	 */
	public ERecSortKeyList getActiveSortKeys()
	{
		return mResults.getActiveSortKeys();
	}

	/**
	 * Returns the record list of the navigation.
	 * 
	 * @return the ERecList
	 */
	public ERecList getERecs()
	{
		return mResults.getERecs();
	}

	/**
	 * Returns the offset of the ERecList.
	 * 
	 * @return long the offset of the ERecList.
	 */
	public long getERecsOffset()
	{
		return mResults.getERecsOffset();
	}

	/**
	 * Returns the requested ERecs per page, as set on the query.
	 * 
	 * @return long returns the requested ERecs per page
	 */
	public long getERecsPerPage()
	{
		// Page size comes from the query, not from the results, so it is the requested count. The
		// page actually returned can be shorter, for example on the last page.
		return mQuery.getNavNumERecs();
	}

	/**
	 * Returns the total number of ERecs.
	 * 
	 * @return long the total number of ERecs.
	 */
	public long getTotalNumERecs()
	{
		// The total covers every matching record, not just this page. With 95 matches and 10 per
		// page, the last page starts at offset 90 and holds 5 records.
		return mResults.getTotalNumERecs();
	}

	/**
	 * Returns a list of rollup keys supported by this navigation.
	 * 
	 * @return ERecRollupKeyList the list of rollup keys
	 */
	public ERecRollupKeyList getRollupKeys()
	{
		return mResults.getRollupKeys();
	}

	/**
	 * Returns an AggrERecList for this Navigation.
	 * 
	 * @return AggrERecList an AggrERecList for the records contained in this
	 *         navigation.
	 */
	public AggrERecList getAggrERecs()
	{
		return mResults.getAggrERecs();
	}

	/**
	 * Returns the offset of the AggrERecList.
	 * 
	 * @return long the offset of the AggrERecList.
	 */
	public long getAggrERecsOffset()
	{
		return mResults.getAggrERecsOffset();
	}

	/**
	 * Returns the requested aggregate records per page, as set on the query.
	 * 
	 * @return long returns the requested AggrERecs per page
	 */
	public long getAggrERecsPerPage()
	{
		// This is again the requested count, set by NavQueryTag to maxRecords when a rollup key is
		// active.
		return mQuery.getNavNumAggrERecs();
	}
	
	/**
	 * Returns the total number of AggrERecs.
	 * 
	 * @return long the total number of AggrERecs.
	 */
	public long getTotalNumAggrERecs()
	{
		// Aggregate counts are separate from plain record counts; a query with a rollup key pages
		// by these.
		return mResults.getTotalNumAggrERecs();
	}
}
