package com.midadex.content.ene.support;

import com.midadex.content.ContentException;
import com.midadex.content.ene.ERecListProperty;
import com.midadex.content.support.PropertyImpl;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ENEQueryResults;

/**
 * Concrete implementation of ERecListProperty.
 */
public class ERecListPropertyImpl extends PropertyImpl implements
		ERecListProperty
{
	/** The ENEQuery for the resulting ERecList or AggrERecList. */
	private final ENEQuery mQuery;

	/** The ENEQueryResults for the resulting ERecList or AggrERecList. */
	private final ENEQueryResults mResults;

	/**
	 * Constructs a new ERecListPropertyImpl.
	 * 
	 * @param pName
	 *            the name for this property value
	 * @param pValue
	 *            the value of this property
	 * @param pQuery
	 *            the ENEQuery for the resulting ERecList or AggrERecList
	 * @param pResults
	 *            the ENEQueryResults for the resulting ERecList or AggrERecList
	 * @throws ContentException
	 *             if the property cannot be created
	 */
	public ERecListPropertyImpl(
		String pName,
		Object pValue,
		ENEQuery pQuery,
		ENEQueryResults pResults)
		throws ContentException
	{
		super(pName, pValue);

		// Both are kept as given, not copied, so they share state with the query that produced the
		// value.
		mQuery = pQuery;
		mResults = pResults;
	}

	/**
	 * Returns the ENEQuery for this ERecListProperty.
	 * 
	 * @return ENEQuery the ENEQuery for this ERecListProperty.
	 */
	public ENEQuery getENEQuery()
	{
		return mQuery;
	}

	/**
	 * Returns the ENEQueryResults for this ERecListProperty.
	 * 
	 * @return ENEQueryResults the ENEQueryResults for this ERecListProperty.
	 */
	public ENEQueryResults getENEQueryResults()
	{
		return mResults;
	}

	/**
	 * Returns true if this ERecListProperty represents aggregated records,
	 * that is if the query has a non-empty rollup key.
	 * 
	 * @return True if aggregated records, false if not.
	 */
	public boolean containsAggregatedRecords()
	{
		boolean containsAggregateERecs = false;
		
		// A rollup key of null or "" both mean plain records; any other string, even whitespace,
		// counts as aggregated. This dereferences mQuery, so a property built with a null query
		// throws here.
		if (this.mQuery.getNavRollupKey() != null && !"".equals(this.mQuery.getNavRollupKey())) {
			containsAggregateERecs = true;
		}

		return containsAggregateERecs;
	}

}
