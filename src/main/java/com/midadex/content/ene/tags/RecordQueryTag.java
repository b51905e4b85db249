/*
 * Builds a record query from RecordId child elements and runs it through the AbstractEneQueryTag
 * base. createQuery joins each RecordId's text into one URL query string and parses it as a
 * UrlENEQuery with the default encoding. getEneQueryResults runs that query on the given
 * connection and reports a failed query as a null result, not an exception.
 */
package com.midadex.content.ene.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.support.Constants;
import com.midadex.content.util.ElementUtil;
import com.midadex.navigation.ENEConnection;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ENEQueryException;
import com.midadex.navigation.ENEQueryResults;
import com.midadex.navigation.UrlENEQuery;
import com.midadex.navigation.UrlENEQueryParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Handler class for the RecordQuery tag. It performs a record query against
 * the Midadex server.
 * </p>
 * <p>
 * The RecordQuery tag takes RecordId children and converts them to a query string, then performs the query.
 * </p>
 */
public class RecordQueryTag extends AbstractEneQueryTag {

	/**
	 * <p>
	 * Constructor
	 * </p>
	 */
	public RecordQueryTag() {
		super("RecordQuery");
	}

	/* (non-Javadoc)
	 * @see com.midadex.content.ene.tags.AbstractEneQueryTag#getEneQueryResults(com.midadex.navigation.ENEConnection, com.midadex.navigation.ENEQuery)
	 */
	protected ENEQueryResults getEneQueryResults(ENEConnection pENEConnection, ENEQuery pENEQuery)
	throws ENEQueryException {
		try {
			return pENEConnection.query(pENEQuery);
		} catch (ENEQueryException e) {
			// A query failure is swallowed here, so callers get null rather than an
			// ENEQueryException.
			return null;
		}
	}
	
	protected ENEQuery createQuery(ContentContext contentContext, Element queryElement) 
	throws ContentException {

		try {
			StringBuffer queryString = new StringBuffer();

			NodeList children = queryElement.getChildNodes();
			
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
	    		
				short nodeType = child.getNodeType();
				switch (nodeType) {
					case Node.ELEMENT_NODE: {
	    				Element element = (Element) child;

	    				String tagName = element.getLocalName();

	    				if ("RecordId".equals(tagName)) {
	    					// The first id opens the string with "R=" and later ids are joined
	    					// with "+", so RecordId children 12 and 34 give "R=12+34".
	    					queryString.append( (queryString.length() > 0 ? "+" : "R=") + ElementUtil.getTextContent(element) );
						} else {
							throw ContentExceptionFactory.forUnexpectedTagName(contentContext, tagName);
						}
	    			} break;
	    				
	    			// Ignore text and comment nodes
    				case Node.TEXT_NODE:
	    			// Whitespace text and comments between RecordId elements are skipped; any
	    			// other node type, such as CDATA or a processing instruction, falls to the
	    			// default case and is rejected.
	    			case Node.COMMENT_NODE:
	    				break;
	    				
	    			default: {
	    				throw ContentExceptionFactory.forUnexpectedNodeType(contentContext, nodeType);
	    			}
				}
			}
			
			return (new UrlENEQuery(queryString.toString(), Constants.DEFAULT_ENCODING));

		} catch (UrlENEQueryParseException e) {
			// A query string that cannot be parsed surfaces as a general ContentException.
			throw ContentExceptionFactory.forGeneralError(contentContext, e);
		}
		
	}

}
