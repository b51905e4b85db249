/*
 * Builds a DimensionList holding the refinement dimensions of the current navigation whose ids are
 * named by the Dimension child elements of the configuration element. The configuration is checked
 * and its ids collected first, so a bad child element fails before any query results are read.
 * Each id is then looked up among the refinement dimensions, in configuration order.
 */
package com.midadex.content.ene.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.ene.support.ENEContentContext;
import com.midadex.content.xml.XmlUtils;
import com.midadex.navigation.Dimension;
import com.midadex.navigation.DimensionList;
import com.midadex.navigation.DimensionListFactory;
import com.midadex.navigation.ENEQueryResults;
import com.midadex.navigation.Navigation;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * DimensionListTag is an evaluator that reads the
 * DimensionList configured (children Dimension elements) and 
 * builds a list of the matching refinement Dimension objects.
 */
public class DimensionListTag implements TagHandler
{
	/**
	 * Evaluates this evaluator.
	 *
	 * @param pContentContext the context of the entire current assembly. Must not be null.
	 * @param pElement the DimensionList configuration element.
	 * @return a DimensionList
	 * @throws ContentException if an exception occurs
	 */
	public Object evaluate(ContentContext pContentContext,
		Element pElement)
		throws ContentException
	{
		if (!(pContentContext instanceof ENEContentContext)) {
			throw ContentExceptionFactory.forBadContentContext(pContentContext);
		}

		// Every child must be a Dimension element; a child whose id attribute is empty is skipped
		// rather than rejected.
		List configuredDims = XmlUtils.childElements(pElement);
		LinkedList dimIds = new LinkedList();
		for(int i=0; i<configuredDims.size(); i++) {
			Element e = (Element)configuredDims.get(i);
			// Checked before equals so that a child with no local name raises a ContentException
			// instead of a NullPointerException.
			if( null == e.getLocalName()) {
				String message = "DimensionList child element must be non-null.";
				throw ContentExceptionFactory.forGeneralError(pContentContext, message);
			}
			if( !e.getLocalName().equals("Dimension") ) {
				String message = "DimensionList child element must be Dimensions.";
				throw ContentExceptionFactory.forGeneralError(pContentContext, message);
			}
			String dimId= e.getAttribute("id");
			if( null != dimId &&  !"".equals(dimId) ) {
				dimIds.add(dimId);
			}
		}
		ENEContentContext eneContentContext = (ENEContentContext) pContentContext;		
		ENEQueryResults eneQueryResults =  eneContentContext.getENEQueryResults();
		// Missing results or a missing navigation are errors here, not a reason to return an empty
		// list.
		if( null == eneQueryResults ) {
			String message = "ENEQueryResults was null.";
			throw ContentExceptionFactory.forGeneralError(pContentContext, message);
		}
		if( !eneQueryResults.containsNavigation() ) {
			String message = "ENEQueryResults has no navigation object.";
			throw ContentExceptionFactory.forGeneralError(pContentContext, message);
		}

		Navigation nav = eneQueryResults.getNavigation();

		DimensionList refinementDimensions = nav.getRefinementDimensions();
		
		LinkedList dimensionList = new LinkedList();
		for(Iterator i = dimIds.iterator(); i.hasNext();) {
			String dimId = (String)i.next();

			// An id with no matching refinement dimension is dropped; for example, configured ids
			// 1 and 2 with only dimension 2 refinable give a one-element list.
			Dimension dim = refinementDimensions.getDimension(new Long(dimId));
			if( null != dim) {
				dimensionList.add(dim);
			}

		}
		// The list keeps the configured id order, and it is empty when nothing matched.
		DimensionList dimList = DimensionListFactory.convert(dimensionList);
		return dimList;
	}

}
