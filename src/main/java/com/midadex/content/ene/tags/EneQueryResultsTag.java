package com.midadex.content.ene.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.ene.support.ENEContentContext;

import org.w3c.dom.Element;

/**
 * EneQueryResultsTag is an evaluator that returns the ENEQueryResults
 * of the current ENEContentContext, or null if no query results exist.
 */
public class EneQueryResultsTag implements TagHandler
{	
	/** The unique tag name that identifies this tag. */ 
	private static final String TAG_NAME = "NavigationResults";

	/**
	 * Returns the ENEQueryResults of the current ENEContentContext.
	 * 
	 * @return the ENEQueryResults or null if no query
	 *         results exist.
	 */
	public Object evaluate(ContentContext pContentContext,
		Element pElement)
		throws ContentException
	{
		// The tag name is fixed to NavigationResults, unlike query tags whose name is given at
		// construction.
		String tagName = pElement.getLocalName();
		if (!TAG_NAME.equals(tagName))
		{
			throw ContentExceptionFactory.forUnexpectedTagName(pContentContext,
				tagName, TAG_NAME);
		}

		if (!(pContentContext instanceof ENEContentContext))
		{
			throw ContentExceptionFactory.forBadContentContext(pContentContext);
		}

		ENEContentContext eneContentContext = (ENEContentContext) pContentContext;

		// This may be null; the caller must handle a missing result.
		return eneContentContext.getENEQueryResults();
	}

}
