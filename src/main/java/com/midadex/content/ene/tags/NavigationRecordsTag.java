package com.midadex.content.ene.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.ene.NavigationRecords;
import com.midadex.content.ene.support.ENEContentContext;
import com.midadex.content.ene.support.NavigationRecordsImpl;
import com.midadex.content.util.ENEQueryUtil;
import com.midadex.content.util.ElementUtil;
import com.midadex.content.xml.XmlUtils;
import com.midadex.navigation.ENEConnection;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ENEQueryException;
import com.midadex.navigation.ENEQueryResults;
import com.midadex.navigation.ERecRank;
import com.midadex.navigation.ERecSearch;
import com.midadex.navigation.ERecSearchList;
import com.midadex.navigation.ERecSortKey;
import com.midadex.navigation.ERecSortKeyList;

import java.util.Iterator;
import java.util.ListIterator;

import org.w3c.dom.Element;

/**
 * <p>
 * Handler class for the <code>RecordsResult</code> tag.
 * </p>
 */
public class NavigationRecordsTag implements TagHandler {

	/**
	 * <p>
	 * Constructor
	 * </p>
	 */
	public NavigationRecordsTag() {
	}

	/**
	 * Builds records from a copy of the page query changed by the tag's recordsPerPage attribute
	 * and Sort and RelevanceRanking children, and reuses the page results when nothing changed.
	 */
	public Object evaluate(ContentContext pContentContext, Element pElement)
			throws ContentException {

		// Get the query off the content context
		ENEQuery previousQuery = ((ENEContentContext) pContentContext)
				.getENEQuery();
		// Throws when the page query has no navigation part, since records per page, sorts and
		// ranking all live on it.
		if (!previousQuery.containsNavQuery()) {
			throw ContentExceptionFactory
					.forGeneralError(pContentContext,
							"NavigationRecordsTag requires a navigation query.");
		}

		// Use a copy of the query because it will be possible to modify the
		// query at tag invocation time.
		ENEQuery modifiedQuery = ENEQueryUtil.copyQuery(previousQuery);

		// Throws NumberFormatException if recordsPerPage is present but not an integer; nothing
		// catches it here.
		boolean recsPerPageChanged = modifyRecordsPerPage(modifiedQuery,
				pContentContext, pElement);

		// Ranking is applied before sorts because its result decides whether sorts may be applied
		// at all.
		boolean relRankChanged = modifyRelevanceRanking(modifiedQuery,
				pContentContext, pElement);

		// Only modify the sort if a recsearch query is not being performed
		// or the relevance ranking was left unchanged.
		boolean previousQueryContainsSearch = (previousQuery
				.getNavERecSearches() != null);

		// When the page query searches and the ranking was changed, Sort children are ignored so
		// they cannot override relevance order.
		boolean sortsChanged = false;
		if (!previousQueryContainsSearch || relRankChanged == false)
			sortsChanged = modifySorts(modifiedQuery, pContentContext, pElement);

		// Reusing the page results avoids a second server round trip when the copy would equal the
		// original.
		if (!recsPerPageChanged && !sortsChanged && !relRankChanged) {
			return getOriginalResults(pContentContext);
		}

		ENEContentContext eneContentContext = (ENEContentContext) pContentContext;
		ENEConnection eneConnection = eneContentContext.getENEConnection();

		// A failed query is wrapped as a ContentException so callers see one exception type.
		try {
			// Perform the modified query against the Midadex server
			ENEQueryResults modifiedQueryResults = eneConnection
					.query(modifiedQuery);

			return new NavigationRecordsImpl(modifiedQuery, modifiedQueryResults
					.getNavigation());
		} catch (ENEQueryException e) {
			throw ContentExceptionFactory.forGeneralError(pContentContext, e);
		}

	}

	/**
	 * <p>
	 * Get the results of the original navigation query.
	 * </p>
	 * 
	 * @param pContentContext
	 *            The content context for the current page.
	 * @return The original query results for the original navigation query.
	 * @throws ContentException
	 *             If the original query results are unavailable from the
	 *             content context.
	 */
	private NavigationRecords getOriginalResults(
			ContentContext pContentContext) throws ContentException
	{
		// Unlike the path above, this assumes the context holds results with navigation.
		ENEContentContext cc = (ENEContentContext)pContentContext;
		ENEQueryResults previousResults = cc.getENEQueryResults();

		return new NavigationRecordsImpl(cc.getENEQuery(), previousResults
				.getNavigation());
	}

	/**
	 * <p>
	 * Modifies the records per page (navNumERecs) of a query based on the value
	 * of a Content Tags query tag.
	 * </p>
	 * <p>
	 * Throws an exception if the value of the recordsPerPage attribute cannot
	 * be parsed as an integer.
	 * </p>
	 * 
	 * @param pENEQuery
	 *            The query to be modified.
	 * @param pContentContext
	 *            The current content context.
	 * @param pElementMod
	 *            The query tag to use to modify the query.
	 * @return <code>true</code> if the query was modified; otherwise
	 *         <code>false</code>.
	 */
	private boolean modifyRecordsPerPage(ENEQuery pENEQuery,
			ContentContext pContentContext, Element pElementMod) {
		// Modify the page size if appropriate
		boolean modifiedQuery = false;
		// An absent attribute reads as the empty string in DOM, so empty means no change.
		if (!"".equals(pElementMod.getAttribute("recordsPerPage"))) {
			int newRecordsPerPage = Integer.parseInt(pElementMod
					.getAttribute("recordsPerPage"));
			// With a rollup key (NavRollupKey) the page size lives in navNumAggrERecs, otherwise in
			// navNumERecs; reading and writing must use the same field.
			int previousRecordsPerPage = pENEQuery.getNavRollupKey() == null ? (int) pENEQuery
					.getNavNumERecs()
					: (int) pENEQuery.getNavNumAggrERecs();
			// Equal values report no change so the page results can be reused.
			if (newRecordsPerPage != previousRecordsPerPage) {
				// If a setter throws, the change is dropped silently and the method reports false.
				try {
					if (pENEQuery.getNavRollupKey() == null) {
						pENEQuery.setNavNumERecs(newRecordsPerPage);
					} else {
						pENEQuery.setNavNumAggrERecs(newRecordsPerPage);
					}
					modifiedQuery = true;
				} catch (Exception e) {
				}
			}

		}
		return modifiedQuery;
	}

	/**
	 * <p>
	 * Modifies the sort keys for a query given a RecordsResult tag.
	 * </p>
	 * <p>
	 * Does nothing if <code>navActiveSortKeys</code> on the query is not null.
	 * </p>
	 * <p>
	 * Only tags called Sort and RelevanceRanking are valid, otherwise an
	 * exception is thrown.
	 * </p>
	 * 
	 * @param pENEQueryToMod
	 *            The <code>ENEQuery</code> to be modified.
	 * @param pContentContext
	 *            The current content context.
	 * @param pElementMod
	 *            The RecordsResult tag that defines the requested sort order.
	 * @return <code>true</code> if the query was modified; otherwise
	 *         <code>false</code>.
	 * @throws ContentException
	 *             If an error occurs in modifying the query sort keys.
	 */
	public boolean modifySorts(ENEQuery pENEQueryToMod,
			ContentContext pContentContext, Element pElementMod)
			throws ContentException {

		boolean modifiedQuery = false;
		// Sorts already on the query win: the tag never replaces them.
		if (pENEQueryToMod.getNavActiveSortKeys() != null) {
			return modifiedQuery;
		}

		// create a new list of sort keys; don't modify the existing keys
		ERecSortKeyList newKeys = new ERecSortKeyList();

		// Loop through the child elements
		ListIterator li = XmlUtils.childElements(pElementMod).listIterator();

		while (li.hasNext()) {
			Element sortTag = (Element) li.next();

			if ("RelevanceRanking".equals(sortTag.getLocalName())) {
				// RelevanceRanking ends the sort list; the ranking method has already required it
				// to be last.
				break;
			}

			if (!"Sort".equals(sortTag.getLocalName())) {
				throw ContentExceptionFactory.forUnexpectedTagName(
						pContentContext, sortTag.getLocalName());
			}

			// Use the ascending attribute to set the sort order
			String ascendingAttr = sortTag.getAttribute("ascending");
			// A missing or empty ascending attribute means ascending; any value other than "true"
			// (any case) means descending.
			boolean ascending = true;
			if (null != ascendingAttr && !"".equals(ascendingAttr)) {
				ascending = Boolean.valueOf(ascendingAttr).booleanValue();
			}

			// Add the key to the list of keys
			newKeys.add(new ERecSortKey(ElementUtil.getTextContent(sortTag),
					ascending));
		}

		// No Sort children leaves the query untouched, so an empty key list is never set.
		if (newKeys.size() > 0) {
			pENEQueryToMod.setNavActiveSortKeys(newKeys);
			modifiedQuery = true;
		}

		return (modifiedQuery);
	}

	/**
	 * <p>
	 * Modifies the relevance ranking strategy for a query, given a
	 * RecordsResult tag.
	 * </p>
	 * 
	 * <p>
	 * Returns <code>true</code> if the query is modified, otherwise returns
	 * <code>false</code>
	 * </p>
	 * <p>
	 * Only tags called Sort and RelevanceRanking are valid, otherwise an
	 * exception is thrown.
	 * </p>
	 * <p>
	 * The RelevanceRanking element should be the last element present in the
	 * RecordsResult tag, otherwise an exception is thrown.
	 * </p>
	 * 
	 * @param pENEQueryToMod
	 *            The <code>ENEQuery</code> to be modified.
	 * @param pContentContext
	 *            The current content context.
	 * @param pElementMod
	 *            The <code>RecordsResult</code> tag that defines the new
	 *            relevance ranking strategy.
	 * @return <code>true</code> if the query was modified, otherwise
	 *         <code>false</code>.
	 * @throws ContentException
	 *             If the tag contains an unexpected or misplaced child element.
	 */
	public boolean modifyRelevanceRanking(ENEQuery pENEQueryToMod,
			ContentContext pContentContext, Element pElementMod)
			throws ContentException {

		String newRelevanceRanking = null;
		boolean modifiedQuery = false;

		// This pass checks the children before any sorts are read: only Sort and RelevanceRanking
		// are allowed, and RelevanceRanking must come last.
		ListIterator li = XmlUtils.childElements(pElementMod).listIterator();
		while (li.hasNext()) {
			Element sortTag = (Element) li.next();
			if ("RelevanceRanking".equals(sortTag.getLocalName())) {
				// Get the relevance ranking and store for later use in
				// updating the query
				newRelevanceRanking = ElementUtil.getTextContent(sortTag);
				// The exception text is the sentence joined directly with the tag name, with no
				// separator.
				if (li.hasNext()) {
					throw ContentExceptionFactory
							.forUnexpectedTagName(
									pContentContext,
									"The RelevanceRanking element should be the last element present in the RecordsResult tag"
											+ sortTag.getLocalName());
				}
			} else if (!"Sort".equals(sortTag.getLocalName())) {
				throw ContentExceptionFactory.forUnexpectedTagName(
						pContentContext, sortTag.getLocalName());
			}
		}

		// If no new relevance ranking strategy is specified, do nothing
		if (newRelevanceRanking == null) {
			// Without a RelevanceRanking child the query is left as it was.
			return modifiedQuery;
		}

		// Update the query, if appropriate

		ERecSearchList modifiedNavERecSearches = new ERecSearchList();

		// If there are ERecSearches, update them with the new ranking strategy
		if (pENEQueryToMod.getNavERecSearches() != null) {

			// Each search is rebuilt with the same key and terms; only opts change.
			Iterator erecSearchIt = pENEQueryToMod.getNavERecSearches()
					.iterator();
			while (erecSearchIt.hasNext()) {
				ERecSearch thisERecSearch = (ERecSearch) erecSearchIt.next();

				// If there were no opts specified, add it.
				if ((thisERecSearch.getOpts() == null)
						|| (thisERecSearch.getOpts().length() == 0)) {

					ERecSearch modifiedERecSearch = new ERecSearch(
							thisERecSearch.getKey(), thisERecSearch.getTerms(),
							"rel+" + newRelevanceRanking);

					modifiedNavERecSearches.add(modifiedERecSearch);

				} else if (thisERecSearch.getOpts().matches("(?i)(.*\\+)?rel\\+.*")) {

					// The opts string contains the word 'rel' followed by the
					// plus character. Replace the relevance ranking strategy
					// name.

					String[] recSearchOptsWords = thisERecSearch.getOpts()
							.split("\\+");

					// Example: opts "a+rel+old+b" splits into a, rel, old, b; before is "a+",
					// after is "+b", and the result is "a+rel+new+b".
					String recSearchOptsBeforeRanking = "";
					String recSearchOptsAfterRanking = "";

					for (int wordCount = 0; wordCount < recSearchOptsWords.length; wordCount++) {
						if (recSearchOptsWords[wordCount].equalsIgnoreCase("rel")) {

							// These are reset per search but not per "rel" word, so opts holding
							// "rel" twice get the parts joined twice.
							for (int count = 0; count < wordCount; count++) {
								recSearchOptsBeforeRanking = recSearchOptsBeforeRanking
										+ recSearchOptsWords[count] + "+";
							}
							// skip word count+1 as that is the ranking
							// strategy we're replacing
							for (int count = wordCount + 2; count < recSearchOptsWords.length; count++) {
								recSearchOptsAfterRanking = recSearchOptsAfterRanking
										+ "+"
										+ recSearchOptsWords[count];

							}
						}
					}
					ERecSearch modifiedERecSearch = new ERecSearch(
							thisERecSearch.getKey(), thisERecSearch.getTerms(),
							recSearchOptsBeforeRanking + "rel+"
									+ newRelevanceRanking
									+ recSearchOptsAfterRanking);

					modifiedNavERecSearches.add(modifiedERecSearch);
				} else {

					// Other opts get the ranking appended, e.g. "a" becomes "a+rel+new".
					ERecSearch modifiedERecSearch = new ERecSearch(
							thisERecSearch.getKey(), thisERecSearch.getTerms(),
							thisERecSearch.getOpts() + "+rel+"
									+ newRelevanceRanking);

					modifiedNavERecSearches.add(modifiedERecSearch);
				}
			}
			// The search list is always replaced, so a query with searches always counts as
			// changed.
			pENEQueryToMod.setNavERecSearches(modifiedNavERecSearches);
			modifiedQuery = true;
		} // end modifying erecsearches

		else if (pENEQueryToMod.getNavRelRankERecRank() != null) {
			// This is always true here, since the method returned earlier when it was null.
			if (newRelevanceRanking != null) {
				pENEQueryToMod
						.setNavRelRankERecRank(new ERecRank(pENEQueryToMod
								.getNavRelRankERecRank().getKey(),
								pENEQueryToMod.getNavRelRankERecRank()
										.getTerms(), newRelevanceRanking));
			}
			// With neither searches nor a ranking on the query, the new ranking is dropped and the
			// method returns false.
			modifiedQuery = true;
		}
		return (modifiedQuery);
	}
}
