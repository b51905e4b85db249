package com.midadex.content.ene.support;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.ContentResourceLocator;
import com.midadex.content.support.Constants;
import com.midadex.navigation.ENEQueryResults;
import com.midadex.navigation.Navigation;
import com.midadex.navigation.PropertyMap;
import com.midadex.navigation.Supplement;
import com.midadex.navigation.SupplementList;

import java.util.ArrayList;
import java.util.List;

/**
 * A ContentResourceLocator implementation that builds ContentResources
 * from the SupplementalObjects of a given rule zone from the search
 * result.
 */
public class SupplementContentResourceLocator implements ContentResourceLocator
{
	/**
	 * Locates the content resources of a rule zone.
	 * 
	 * @param pContentContext
	 *            the content context to use to access to current context
	 *            of the current assembly
	 * @param pRuleZone
	 *            the rule zone of the Supplemental Objects requested
	 * @return a list of content resources for the rule zone (empty if no
	 *         resources are found), never null
	 * @throws ContentException
	 *             if a problem occurs during retrieval
	 */
	public List locateContentResources(
		ContentContext pContentContext, 
		String pRuleZone)
		throws ContentException
	{
		if (null == pContentContext)
		{
			throw ContentExceptionFactory.forGeneralError(null, "pContentContext cannot be null");
		}

		if (null == pRuleZone)
		{
			throw ContentExceptionFactory.forGeneralError(pContentContext, "pRuleZone cannot be null");
		}

		// Only an ENE context carries query results, so any other context type is rejected rather
		// than returning an empty list.
		if (!(pContentContext instanceof ENEContentContext))
		{
			throw ContentExceptionFactory.forBadContentContext(pContentContext);
		}

		List contentResources = new ArrayList();
		
		ENEContentContext contentContext = (ENEContentContext)pContentContext;
		ENEQueryResults queryResults = contentContext.getENEQueryResults();
		
		// Missing results count as a caller error, while results without navigation or supplements
		// give an empty list.
		if (null == queryResults)
		{
			throw ContentExceptionFactory
					.forGeneralError(pContentContext, "queryResults cannot be null");
		}

		if (!queryResults.containsNavigation())
		{
			return contentResources;
		}

		Navigation nav = queryResults.getNavigation();

		if (null == nav)
		{
			return contentResources;
		}

		SupplementList supplements = nav.getSupplements();

		// A null or empty supplement list is normalised to the empty list, keeping the never-null
		// contract.
		if (null == supplements || 0 == supplements.size())
		{
			return contentResources;
		}
		
		for (int index = 0; index < supplements.size(); ++index)
		{
			Supplement supplement = (Supplement) supplements.get(index);
			
			PropertyMap properties = supplement.getProperties();

			String zone = (String) properties.get(Constants.ZONE);

			// Calling equals on pRuleZone keeps a supplement with no Zone property from throwing;
			// zones are matched case-sensitively.
			if (pRuleZone.equals(zone))
			{
				String encodedTemplate = (String) properties.get(Constants.TEMPLATE);
				
				// Supplements without embedded content are skipped, because
				// SupplementContentResource would otherwise build a resource whose openStream
				// fails.
				if (null != encodedTemplate)
				{
					contentResources.add(new SupplementContentResource(supplement));
				}
			}
		}

		return contentResources;
	}
}
