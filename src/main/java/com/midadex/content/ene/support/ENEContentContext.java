package com.midadex.content.ene.support;

import com.midadex.content.ContentException;
import com.midadex.content.assembler.ContentAssembler;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.ContentResourceLocator;
import com.midadex.navigation.ENEConnection;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ENEQueryResults;

/**
 * An extension of the ContentContext for the ENE. This subclass adds an
 * ENEQuery, ENEQueryResults and ENEConnection to the state of the assembly.
 */
public class ENEContentContext extends ContentContext
{
	/** The ENEQuery for this assembly. */
	private ENEQuery mENEQuery;

	/** The ENEQueryResults for this assembly. */
	private ENEQueryResults mENEQueryResults;
	
	/** The ENEConnection for this assembly. */
	private ENEConnection mENEConnection;

	/**
	 * Creates a new context for a given assembler and resource locator.
	 * 
	 * @param pContentAssembler
	 *            the assembler associated with this context
	 * @param pContentResourceLocator
	 *            the resource locator
	 * @throws ContentException
	 *             if the context cannot be created
	 */
	public ENEContentContext(
		ContentAssembler pContentAssembler,
		ContentResourceLocator pContentResourceLocator)
		throws ContentException
	{
		// The three ENE fields start out null; callers set them before tags read them, and the
		// locator and tag handlers in this package reject or skip a context whose query results
		// are still null.
		super(pContentAssembler, pContentResourceLocator);
	}

	/**
	 * Sets the ENEQuery for this assembly.
	 * 
	 * @param pENEQuery
	 *            the ENEQuery
	 */
	public void setENEQuery(
		ENEQuery pENEQuery)
	{
		// No null check, so setting null clears the query; NavQueryTag reads it without a check
		// when it builds a query.
		mENEQuery = pENEQuery;
	}

	/**
	 * Returns the ENEQuery for this assembly.
	 * 
	 * @return the ENEQuery
	 */
	public ENEQuery getENEQuery()
	{
		return mENEQuery;
	}

	/**
	 * Sets the ENEQueryResults for this assembly.
	 * 
	 * @param pENEQueryResults
	 *            the ENEQueryResults
	 */
	public void setENEQueryResults(
		ENEQueryResults pENEQueryResults)
	{
		// Setting null makes the locator and DimensionListTag throw, while EneQueryResultsTag
		// returns the null as is.
		mENEQueryResults = pENEQueryResults;
	}

	/**
	 * Returns the ENEQueryResults for this assembly.
	 * 
	 * @return the ENEQueryResults
	 */
	public ENEQueryResults getENEQueryResults()
	{
		return mENEQueryResults;
	}
	
	/**
	 * Sets the ENEConnection for this assembly.
	 * 
	 * @param pENEConnection
	 *            the ENEConnection
	 */
	public void setENEConnection(
			ENEConnection pENEConnection)
	{
		// AbstractEneQueryTag runs its query on this connection without a null check.
		mENEConnection = pENEConnection;
	}

	/**
	 * Returns the ENEConnection for this assembly.
	 * 
	 * @return the ENEConnection
	 */
	public ENEConnection getENEConnection()
	{
		return mENEConnection;
	}

}
