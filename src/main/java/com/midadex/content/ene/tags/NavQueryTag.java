package com.midadex.content.ene.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.ene.RecordListProperty;
import com.midadex.content.ene.support.ENEContentContext;
import com.midadex.content.ene.support.ERecListPropertyImpl;
import com.midadex.content.util.BooleanUtil;
import com.midadex.content.util.ElementUtil;
import com.midadex.content.xml.XmlUtils;
import com.midadex.navigation.DimVal;
import com.midadex.navigation.DimValIdList;
import com.midadex.navigation.Dimension;
import com.midadex.navigation.DimensionList;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ENEQueryResults;
import com.midadex.navigation.ERecSearchList;
import com.midadex.navigation.ERecSortKey;
import com.midadex.navigation.ERecSortKeyList;
import com.midadex.navigation.RangeFilterList;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.w3c.dom.Element;

/**
 * Tag handler that builds a record list property from the results of an
 * ENEQuery.
 * <br>
 * 
 * NavQuery builds a query from the configured descriptors, optionally
 * adding the descriptors of the current navigation, and runs it.
 * 
 * Configuration:
 * <tt>
 * &lt;NavQuery augment="true" augmentRecordFilter="true" maxRecords="10" &gt;
 *    &lt;DimensionValue id="..." dimensionId="..." /&gt;
 *    &lt;Sort ascending="true"&gt;sortKey&lt;/Sort&gt;
 * &lt;/NavQuery&gt;
 * </tt>
 * 
 * <dl>
 * <dt>augment</dt>
 * <dd>
 * Tells the evaluator to consider the current search state. Default is
 * false. The current descriptors, record searches and range filters are
 * propagated to the query.</dd>
 * <dt>augmentRecordFilter</dt>
 * <dd>Tells the evaluator to copy the record filter of the current query.
 * Default is true.</dd>
 * <dt>maxRecords</dt>
 * <dd>Sets the number of records requested from the ENE. Default is 10. See
 * {@link ENEQuery#setNavNumERecs(int)}</dd>
 * <dt>DimensionValue</dt>
 * <dd>Adds the id of the dimension value to the descriptor list of the query</dd>
 * <dt>Sort</dt>
 * <dd>Sets the sort key of the query. An optional ascending attribute
 * indicates ascending (true) or descending (false)</dd>
 * </dl>
 * 
 * If the current query has a rollup key, the rollup key is passed on to the
 * new query and the aggregate records are returned.
 * 
 * @see ERecListPropertyImpl
 * @see ENEQuery
 */
public class NavQueryTag extends AbstractEneQueryTag
{
	/**
	 * Creates a handler for the NavQuery tag.
	 */
	public NavQueryTag()
	{
		super("NavQuery");
	}

	/**
	 * Returns a record list property for the query results. When the query
	 * has a rollup key, the aggregate records of the navigation are used.
	 */
	protected RecordListProperty getRecordListProperty(
		ENEQueryResults eneQueryResults,
		ContentContext pContentContext, 
		ENEQuery eneQuery)
		throws ContentException
	{
		Object erecs = null;
		RecordListProperty result = null;
		
		if (eneQueryResults == null) {
			return result;
		}

		// Any non-null key, even "", selects aggregate records here, while ERecListPropertyImpl
		// treats "" as no rollup. Aggregates come only from a navigation; otherwise the value
		// stays null.
		if (eneQuery.getNavRollupKey() != null) {
			if (eneQueryResults.containsNavigation()) {
				erecs = eneQueryResults.getNavigation().getAggrERecs();
			}
		} else {
			if (eneQueryResults.containsERecs()) {
				erecs = eneQueryResults.getERecs();
			} else if (eneQueryResults.containsNavigation()) {
				erecs = eneQueryResults.getNavigation().getERecs();
			}
		} 

		result = new ERecListPropertyImpl(
			pContentContext.getLocalPropertyName(),
			erecs,
			eneQuery,
			eneQueryResults);
		
		return result;
	}

	/**
	 * Returns a query built from the descriptors of the configuration and
	 * optionally the descriptors and search state of the current assembly.
	 * 
	 * @param pContentContext
	 *            the current content context. ENEContentContext expected.
	 * @param pElement
	 *            the query tag element
	 * @return the query to run
	 * @throws ContentException
	 *             if a problem occurs
	 */
	protected ENEQuery createQuery(
		ContentContext pContentContext,
		Element pElement)
		throws ContentException
	{
		NavQueryDimensionValueSet navDescriptors = new NavQueryDimensionValueSet();

		boolean augment = false;
		boolean augmentRecordFilter = true;
		int maxerecs = 10;
		String sortKey = null;
		boolean sortAscending = true;

		String augmentAttribute = pElement.getAttribute("augment");
		if (null != augmentAttribute && augmentAttribute.length() > 0)
		{
			// Only a non-empty attribute overrides a default, because DOM getAttribute returns ""
			// when the attribute is absent.
			augment = BooleanUtil.parseBoolean(augmentAttribute);
		}

		String augmentRecordFilterAttribute = pElement.getAttribute("augmentRecordFilter");
		if (null != augmentRecordFilterAttribute && augmentRecordFilterAttribute.length() > 0)
		{
			augmentRecordFilter = BooleanUtil.parseBoolean(augmentRecordFilterAttribute);
		}

		String maxRecordsAttribute = pElement.getAttribute("maxRecords");
		if (null != maxRecordsAttribute && !"".equals(maxRecordsAttribute))
		{
			try
			{
				// Invalid text fails the tag. Zero or negative values are passed on unchecked.
				maxerecs = Integer.parseInt(maxRecordsAttribute);
			}
			catch (NumberFormatException nfe)
			{
				throw ContentExceptionFactory.forGeneralError(pContentContext, nfe);
			}
		}

		List childElements = XmlUtils.childElements(pElement);
		for (ListIterator i = childElements.listIterator(); i.hasNext();)
		{
			Element element = (Element) i.next();

			String tagName = element.getLocalName();

			if ("DimensionValue".equals(tagName))
			{
				try
				{
					// Both attributes are required: a missing one is "", which throws
					// NumberFormatException and is reported as a content error.
					Long id = new Long(element.getAttribute("id"));
					Long dimensionId = new Long(element.getAttribute("dimensionId"));
					// Configured values go in first, so they take precedence over current
					// descriptors in the same dimension during augmentation.
					navDescriptors.add(id, dimensionId);
				}
				catch (NumberFormatException nfe)
				{
					throw ContentExceptionFactory.forGeneralError(pContentContext, nfe);
				}
			}
			else if ("Sort".equals(tagName))
			{
				// Several Sort elements do not add up; only the last one counts.
				sortKey = ElementUtil.getTextContent(element);

				String ascendingAttribute = element.getAttribute("ascending");
				if (null != ascendingAttribute && !"".equals(ascendingAttribute))
				{
					// Unlike augment, this uses Boolean.valueOf, so any text other than "true"
					// (ignoring case) means descending.
					sortAscending = Boolean.valueOf(ascendingAttribute).booleanValue();
				}
			}
			else
			{
				throw ContentExceptionFactory.forUnexpectedTagName(pContentContext, tagName);
			}
		}
		
		ENEQuery eneQuery = new ENEQuery();
		
		// previousQuery is dereferenced without a check below: augment, a true augmentRecordFilter
		// (the default), and the rollup check all need an ENE query on the context.
		ENEQuery previousQuery = ((ENEContentContext) pContentContext).getENEQuery();

		if (augment)
		{
			// Augmentation runs after the configured values are parsed, so in any dimension that
			// already has a configured value, a single-select current descriptor is dropped.
			augmentNavDescriptors(
				(ENEContentContext) pContentContext,
				navDescriptors);
			
			ERecSearchList searchList = previousQuery.getNavERecSearches();
			eneQuery.setNavERecSearches(searchList);

			RangeFilterList rangeFilters = previousQuery.getNavRangeFilters();
			eneQuery.setNavRangeFilters(rangeFilters);
		}

		// An empty set becomes the single id 0 here; see toDimValIdList.
		eneQuery.setNavDescriptors(navDescriptors.toDimValIdList());
		eneQuery.setNavNumERecs(maxerecs);

		if (augmentRecordFilter)
		{
			String filter = previousQuery.getNavRecordFilter();
			eneQuery.setNavRecordFilter(filter);
		}

		if (null != sortKey)
		{
			ERecSortKeyList sortKeyList = new ERecSortKeyList();
			sortKeyList.add(new ERecSortKey(sortKey, sortAscending));
			eneQuery.setNavActiveSortKeys(sortKeyList);
		}

		// The rollup is inherited from the current query, so in rolled-up results this tag returns
		// aggregates, with maxRecords also used as the aggregate page size.
		if (previousQuery.getNavRollupKey() != null) {
			eneQuery.setNavRollupKey(previousQuery.getNavRollupKey());
			eneQuery.setNavERecsPerAggrERec(previousQuery.getNavERecsPerAggrERec());
			eneQuery.setNavNumAggrERecs(maxerecs);
		}

		return eneQuery;
	}

	/**
	 * Adds the descriptors of the current navigation to the descriptor set
	 * of the query.
	 * 
	 * @param pENEContentContext
	 *            the current content context
	 * @param pNavDescriptors
	 *            the current configured descriptor set for the query
	 */
	private void augmentNavDescriptors(
		ENEContentContext pENEContentContext,
		NavQueryDimensionValueSet pNavDescriptors)
	{
		ENEQueryResults eneQueryResults = pENEContentContext.getENEQueryResults();

		// Results without navigation add nothing. eneQueryResults itself is not checked, so
		// augment needs results on the context.
		if (eneQueryResults.containsNavigation())
		{
			DimensionList currentDescriptors =
				eneQueryResults.getNavigation().getDescriptorDimensions();

			for (int i = 0; i < currentDescriptors.size(); i++)
			{
				Dimension dimension = (Dimension) currentDescriptors.get(i);
				pNavDescriptors.add(dimension);
			}
		}
	}
	 
	/**
	 * Preserves the id of a dimension value and the id of its dimension.
	 */
	private class NavQueryDimensionValue
	{
		private final Long mId;
		private final Long mDimensionId;

		private NavQueryDimensionValue(Long pId, Long pDimensionId)
		{
			mId = pId;
			mDimensionId = pDimensionId;
		}
	}

	/**
	 * Holds a set of dimension values that comprise the descriptor list
	 * of the ENEQuery. Descriptors of the current navigation are skipped when
	 * their dimension is already present, unless they are multi-select.
	 */
	private class NavQueryDimensionValueSet
	{
		final List mQueryDimVals = new ArrayList(5);

		/**
		 * Adds the descriptor of the dimension.
		 */
		private void add(Dimension pDescriptorDimension)
		{
			// Each descriptor dimension contributes exactly its one selected value.
			DimVal descriptor = pDescriptorDimension.getDescriptor();
			Long id = new Long(descriptor.getId());
			Long dimensionId = new Long(pDescriptorDimension.getId());
			
			// A non-multi-select descriptor is skipped if its dimension
			// already has a value in the set.
			if (!isMultiSelect(descriptor))
			{
				// Matching is by dimension id, so one single-select value per dimension prevents a
				// second one.
				for (int i = 0; i < mQueryDimVals.size(); i++)
				{
					NavQueryDimensionValue nqDimensionValue = (NavQueryDimensionValue) mQueryDimVals.get(i);
					
					if (dimensionId.equals(nqDimensionValue.mDimensionId))
					{
						return;
					}
				}
			}			

			add(id, dimensionId);
		}

		private boolean isMultiSelect(DimVal pDimVal)
		{
			return pDimVal.isMultiSelectAnd() || pDimVal.isMultiSelectOr(); 
		}
		
		/**
		 * If id doesn't exist, add an id and dimensionId to the set.
		 */
		private void add(Long pId, Long pDimensionId)
		{
			// A duplicate value id is ignored, and the first pairing with its dimension is kept.
			if (!contains(pId))
			{
				mQueryDimVals.add(new NavQueryDimensionValue(pId, pDimensionId));
			}
		}

		/**
		 * Returns true if the set contains the dimension value id, false otherwise.
		 */
		private boolean contains(
			Long pId)
		{
			// This is a linear scan; the set is expected to stay small (initial capacity 5).
			for (int i = 0; i < mQueryDimVals.size(); i++)
			{
				NavQueryDimensionValue nqDimensionValue = (NavQueryDimensionValue) mQueryDimVals.get(i);
				
				if (pId.equals(nqDimensionValue.mId))
				{
					return true;
				}
			}
			
			return false;
		}

		/**
		 * Returns the dimension value ids of the set.
		 * 
		 * @return the DimValIdList for the query
		 */
		private DimValIdList toDimValIdList()
		{
			DimValIdList dimValIds = new DimValIdList();

			for (ListIterator i = mQueryDimVals.listIterator(); i.hasNext();)
			{
				NavQueryDimensionValue nqDimVal = (NavQueryDimensionValue) i.next();
				dimValIds.addDimValueId(nqDimVal.mId);
			}

			// An empty set is represented by the dimension value id 0.
			if (0 == dimValIds.size())
			{
				// The query is never given an empty descriptor list, and 0 appears only when no
				// values were added.
				dimValIds.addDimValueId(0L);
			}
			
			return dimValIds;			
		}
	}
}
