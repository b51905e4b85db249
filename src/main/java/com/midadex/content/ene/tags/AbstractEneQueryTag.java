package com.midadex.content.ene.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.ene.ERecListProperty;
import com.midadex.content.ene.RecordListProperty;
import com.midadex.content.ene.support.ENEContentContext;
import com.midadex.content.ene.support.ERecListPropertyImpl;
import com.midadex.navigation.ENEConnection;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ENEQueryException;
import com.midadex.navigation.ENEQueryResults;
import com.midadex.navigation.ERecList;

import org.w3c.dom.Element;

/**
 * Abstract superclass for ENE query tags.
 */
public abstract class AbstractEneQueryTag implements TagHandler {

	/**
	 * The tag name that identifies this tag. Also used to verify the name
	 * of the evaluated element.
	 */
	private final String tagName;

	/**
	 * Constructs this evaluator with a unique tag name.
	 * 
	 * @param tagName
	 *            the unique tag name
	 */
	protected AbstractEneQueryTag(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * Returns a record list property built from the results of a query.
	 * Subclasses are responsible for creating the query by implementing
	 * createQuery; query execution is handled by this superclass.
	 */
	public Object evaluate(ContentContext pContentContext, Element pElement)
			throws ContentException {
		String tagName = pElement.getLocalName();
		// One handler class may be registered under several names, so the element's own name must
		// match the name given at construction.
		if (!this.tagName.equals(tagName)) {
			throw ContentExceptionFactory.forUnexpectedTagName(pContentContext, tagName,
					this.tagName);
		}

		if (!(pContentContext instanceof ENEContentContext)) {
			throw ContentExceptionFactory.forBadContentContext(pContentContext);
		}

		ENEContentContext eneContentContext = (ENEContentContext) pContentContext;

		ENEQuery eneQuery;
		ENEQueryResults eneQueryResults;
		try {
			// The connection is passed on without a check; if it is null the query call throws
			// NullPointerException, which is not caught as an ENEQueryException.
			ENEConnection eneConnection = eneContentContext.getENEConnection();

			eneQuery = createQuery(pContentContext, pElement);
			eneQueryResults = getEneQueryResults(eneConnection, eneQuery);

			return getRecordListProperty(eneQueryResults, pContentContext,
					eneQuery);
		} catch (ENEQueryException e) {
			// Only query failures are wrapped; a ContentException thrown by createQuery passes
			// through unchanged.
			throw ContentExceptionFactory.forGeneralError(pContentContext, e);
		}
	}

	/**
	 * Returns null for null results. When the results hold neither records nor navigation, the
	 * property is still built with a null value, so callers can tell "no results" from "empty".
	 */
	protected RecordListProperty getRecordListProperty(
			ENEQueryResults eneQueryResults, ContentContext pContentContext,
			ENEQuery eneQuery) throws ContentException {
		ERecList erecs = null;
		ERecListProperty result = null;
		
		if (eneQueryResults == null) {
			return result;
		}

		// Direct record results take priority over the records inside a navigation.
		if (eneQueryResults.containsERecs()) {
			erecs = eneQueryResults.getERecs();
		} else if (eneQueryResults.containsNavigation()) {
			erecs = eneQueryResults.getNavigation().getERecs();
		} 

		result = new ERecListPropertyImpl(
				pContentContext.getLocalPropertyName(), 
				erecs, 
				eneQuery,
				eneQueryResults);
		
		return result;
	}

	/**
	 * This is an override point, so subclasses can change how the query is executed.
	 */
	protected ENEQueryResults getEneQueryResults(
			ENEConnection eneConnection, ENEQuery eneQuery)
			throws ENEQueryException {
		return eneConnection.query(eneQuery);
	}

	/**
	 * Subclasses must implement this method to build the query that
	 * appropriately reflects its requirements.
	 * 
	 * @param pContentContext
	 *            the content context for the current assembly. Must not be
	 *            null.
	 * @param pElement
	 *            the configuration to perform this query.
	 * @return an ENEQuery for further processing
	 * @throws ContentException
	 *             if an exception occurs
	 */
	protected abstract ENEQuery createQuery(ContentContext pContentContext,
			Element pElement) throws ContentException;
}
