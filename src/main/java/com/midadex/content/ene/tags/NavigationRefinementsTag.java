package com.midadex.content.ene.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentAssembler;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.assembler.support.XmlConstants;
import com.midadex.content.ene.support.ENEContentContext;
import com.midadex.content.xml.XmlUtils;
import com.midadex.content.xml.namespace.QName;
import com.midadex.navigation.DimensionList;
import com.midadex.navigation.ENEQueryResults;
import com.midadex.navigation.Navigation;

import java.util.List;

import org.w3c.dom.Element;

/**
 * <p>
 * Handler class for the NavigationRefinements tag.
 * </p>
 */
public class NavigationRefinementsTag implements TagHandler {

	/**
	 * <p>
	 * QName class object for this tag
	 * </p>
	 */
	private static final QName QNAME_NAVIGATION_REFINEMENTS = new QName(
			XmlConstants.NS_CONTENT_TAGS_SCHEMA, "NavigationRefinements");

	/**
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 */
	public NavigationRefinementsTag() {
	}

	/**
	 * Returns the default refinement dimensions when there are no children, or the DimensionList
	 * from the single child element.
	 */
	public Object evaluate(ContentContext pContentContext, Element pElement)
			throws ContentException
	{
		// Error if NavigationRefinements is invoked on a non-matching element.
		QName qname = XmlUtils.getQName(pElement);
		// The handler checks both namespace and local name, so an element of the same name from
		// another namespace is rejected.
		if (!QNAME_NAVIGATION_REFINEMENTS.equals(qname)) {
			final String message = "NavigationRefinementsTag was invoked against a non-NavigationRefinements element: "+qname;

			throw ContentExceptionFactory.forGeneralError(pContentContext,message);
		}

		// Error if invoked in a nil abstract tag.
		if (XmlUtils.isSetToNil(pElement)) {
			final String message = "NavigationRefinements element cannot be null.";

			throw ContentExceptionFactory.forGeneralError(pContentContext,message);
		}
		
		// Attempt to get the child element(s)
		List children = XmlUtils.childElements(pElement);
		
		// If no child element, return default ENE Dimensions.
		if (children.size() < 1) {
			// With no child element, the refinements of the page's own navigation are returned.
			return evaluateDefaultDimensionList(pContentContext, pElement);
		}
		
		// Maximum one child allowed. If there is more than one, that's an error.
		else if(children.size() == 1) {
			Element childElement = (Element)children.get(0);

			// The child is evaluated by the assembler through whatever handler it maps to, and
			// must give a DimensionList.
			ContentAssembler contentAssembler = pContentContext.getContentAssembler();

			// evaluate the child element using the ContentAssembler

			Object results = contentAssembler.evaluate(pContentContext, childElement);

			// Null gets its own message so it is not reported as a type error; instanceof alone
			// would also reject it.
			if (null == results) {
				final String message = "Child element of Refinements must return a non-null com.midadex.navigation.DimensionList object";

				throw ContentExceptionFactory.forGeneralError(pContentContext,message);
			}
		
			if(!(results instanceof DimensionList)) {
				final String message = "Child element of Refinements must return a com.midadex.navigation.DimensionList object";

				throw ContentExceptionFactory.forGeneralError(pContentContext,message);
			}
			
			return results;
		}
		else {
			// More than one child is an error instead of a merge.
			final String message = "Max one child allowed";

			throw ContentExceptionFactory.forGeneralError(pContentContext,message);
		}
	}
	
	/**
	 * <p>
	 * When the content tag definition has no child element, 
	 * this method simply returns the ENE dimension list.
	 * </p>
	 * @param pContentContext
	 *            The current content context.
	 * @param pElement
	 *            The NavigationRefinements tag.
	 * @return The refinement dimensions of the current navigation.
	 * @throws ContentException
	 *             If the context holds no query results with navigation.
	 */
	public DimensionList evaluateDefaultDimensionList(ContentContext pContentContext, Element pElement) throws ContentException{
		// The content context must be an instance of ENEContentContext.
		// This should never be an issue unless some other implementation of
		// ContentContext is used in the config?
		if (!(pContentContext instanceof ENEContentContext)) {
			throw ContentExceptionFactory.forBadContentContext(pContentContext);
		}
		
		ENEContentContext eneContentContext = (ENEContentContext)pContentContext;

		ENEQueryResults eneQueryResults = eneContentContext.getENEQueryResults();
					
		// Missing results or results without navigation raise an error instead of returning null.
		if (null == eneQueryResults) {
			final String message = "ENEQueryResults was null.";

			throw ContentExceptionFactory.forGeneralError(pContentContext,message);
		}

		if (!eneQueryResults.containsNavigation()) {
			final String message = "ENEQueryResults has no navigation object.";

			throw ContentExceptionFactory.forGeneralError(pContentContext,message);
		}
		
		Navigation nav = eneQueryResults.getNavigation();

		DimensionList refinementDimensions = nav.getRefinementDimensions();
		
		return refinementDimensions;
	}

}
