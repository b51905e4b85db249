package com.midadex.content.ene.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.support.Constants;
import com.midadex.content.util.ElementUtil;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.UrlENEQuery;
import com.midadex.navigation.UrlENEQueryParseException;

import org.w3c.dom.Element;

/**
 * <p>
 * Handler class for the UrlEneQuery tag. It performs an arbitrary URL query
 * against the Midadex server.
 * </p>
 * <p>
 * The query is specified as the text content of the UrlEneQuery tag; the
 * number of records can be set through the <code>maxRecords</code> attribute.
 * </p>
 */
public class UrlEneQueryTag extends AbstractEneQueryTag {

    /**
     * <p>
     * Constructor
     * </p>
     */
    public UrlEneQueryTag() {
        // Registers this handler under the tag name UrlEneQuery.
        super("UrlEneQuery");
    }

    /**
     * Builds a query from the tag text, with a page size of 10 records unless maxRecords says
     * otherwise.
     */
    protected ENEQuery createQuery(ContentContext pContentContext,
            Element pElement)
	throws ContentException
    {

        try {
            // Get the maximum number of records to return
            int maxerecs = 10;
            String maxRecordsAttribute = pElement.getAttribute("maxRecords");

            // A non-integer maxRecords is reported as a ContentException instead of a raw
            // NumberFormatException.
            if (null != maxRecordsAttribute && !"".equals(maxRecordsAttribute))
			{
				try
				{
					maxerecs = Integer.parseInt(maxRecordsAttribute);
				}
				catch(NumberFormatException e)
				{
					throw ContentExceptionFactory.forGeneralError(pContentContext, e);
				}
			}

            // The tag text is parsed as a UTF-8 URL query string; parse errors are wrapped below.
            String querystring = ElementUtil.getTextContent(pElement);

            // Create the query from the query string
            ENEQuery eneQuery = new UrlENEQuery(querystring, Constants.DEFAULT_ENCODING);

            // Set the maximum number of records
            eneQuery.setNavNumERecs(maxerecs);

            return eneQuery;

        } catch (UrlENEQueryParseException e) {
            throw ContentExceptionFactory.forGeneralError(pContentContext, e);
        }

    }
}
