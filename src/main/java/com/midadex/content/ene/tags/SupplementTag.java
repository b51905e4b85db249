package com.midadex.content.ene.tags;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.ene.support.ENEContentContext;
import com.midadex.content.support.Constants;
import com.midadex.content.util.ElementUtil;
import com.midadex.navigation.ENEQueryResults;
import com.midadex.navigation.Navigation;
import com.midadex.navigation.PropertyMap;
import com.midadex.navigation.Supplement;
import com.midadex.navigation.SupplementList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Handler class for the Supplement tag.
 * </p>
 * <p>
 * This tag takes SupplementId, Zone and Style children to select a supplement.
 * </p>
 */
public class SupplementTag implements TagHandler 
{
	/**
	 * The only local name this handler accepts; anything else throws in the filter.
	 */
	private static final String TAG_NAME = "Supplement";

	/**
	 * <p>
	 * Constructor
	 * </p>
	 */
	public SupplementTag() 
	{
	}

	/* (non-Javadoc)
	 * @see com.midadex.content.assembler.TagHandler#evaluate(com.midadex.content.assembler.ContentContext, org.w3c.dom.Element)
	 */
	public Object evaluate(ContentContext pContentContext, Element pElement)
		throws ContentException 
	{
	    // The filter is built before the context check, so a bad tag is reported even with a wrong
	    // context.
	    SupplementFilter filter = new SupplementFilter(pContentContext, pElement);
	    
		// The content context must be an instance of ENEContentContext. 
		// This should never be an issue unless some other implementation 
		// of ContentContext is used in the config?
		if (!(pContentContext instanceof ENEContentContext))
		{
			throw ContentExceptionFactory.forBadContentContext(pContentContext);
		}
		
		ENEContentContext eneContentContext = (ENEContentContext) pContentContext;

    	// Assumes the context always holds results; a null here would throw NullPointerException.
    	ENEQueryResults eneQueryResults = eneContentContext.getENEQueryResults();

    	// If the query results do not contain any navigation (e.g. record query),
    	// then there are no supplements. fail fast.
		if (!eneQueryResults.containsNavigation())
		{
			return null;
		}

		Navigation navigation = eneQueryResults.getNavigation();

    	// Without a navigation there are no supplements.
    	if (null == navigation)
    	{
    		return null;
    	}

    	SupplementList supplements = navigation.getSupplements();

    	// No supplements, or an empty list, gives null, the same as no match.
    	if ((null == supplements) || (0 == supplements.size()))
    	{
    		return null;
    	}

    	// Loop over the supplements and return the first one that matches.
    	// If no matches, return null.
	    for (int i = 0; i < supplements.size(); i++)
	    {
	    	Supplement supplement = (Supplement)supplements.get(i);

	    	if (filter.isMatch(supplement))
			{
				return supplement;
			}
		}

	    return null;
	}
	
	/**
	 * <p>
	 * Checks supplement properties against the rule identifier, zone and
	 * style specified in the Supplement tag.
	 * </p>
	 */
	private class SupplementFilter
	{
	    /**
	     * These stay null when the child is absent; if a child repeats, the last value wins.
	     */
	    private String mRuleId = null;
		private String mRuleZone = null;
		private String mRuleStyle = null;
		
		/**
		 * Constructor
		 * 
		 * @param pContentContext
		 *            The current content context.
		 * @param pElement
		 *            The Supplement tag.
		 * @throws ContentException
		 *             If the tag or one of its children is unexpected.
		 */
		private SupplementFilter(ContentContext pContentContext, Element pElement)
			throws ContentException
		{
			String localName = pElement.getLocalName();

			if (!TAG_NAME.equals(localName))
			{
				throw ContentExceptionFactory.forUnexpectedTagName(pContentContext, localName, TAG_NAME);
			}

			NodeList children = pElement.getChildNodes();

			for (int i = 0; i < children.getLength(); i++)
			{
				Node child = children.item(i);
				short nodeType = child.getNodeType();
				switch (nodeType)
				{
					case Node.ELEMENT_NODE:
					{
	    				Element element = (Element) child;

	    				String tagName = element.getLocalName();

	    				if ("SupplementId".equals(tagName))
	    				{
	    					mRuleId = ElementUtil.getTextContent(element);
						}
	    				else if (Constants.ZONE.equals(tagName))
	    				{
	    					mRuleZone = ElementUtil.getTextContent(element);
	    				}
	    				else if (Constants.STYLE.equals(tagName))
	    				{
	    					mRuleStyle = ElementUtil.getTextContent(element);
	    				}
						else
						{
							throw ContentExceptionFactory.forUnexpectedTagName(pContentContext, tagName);
						}
	    			}
					break;
					
					// Ignore text and comment nodes
					case Node.TEXT_NODE:
	    			case Node.COMMENT_NODE:
	    			{
	    			}
	    			break;
	    				
	    			default:
	    			{
	    				throw ContentExceptionFactory.forUnexpectedNodeType(pContentContext, nodeType);
	    			}
				}
			}
		}
		
		/**
		 * This method inspects a <code>Supplement</code> to see if the parameters specified
		 * in the Supplement tag match the supplemental data.
		 * 
		 * @param pSupplement
		 *            The supplement to inspect.
		 * @return <code>true</code> if the supplement matches; otherwise
		 *         <code>false</code>.
		 */
		private boolean isMatch(Supplement pSupplement)
		{
			// A rule id takes precedence: when set, Zone and Style are ignored even if given.
			PropertyMap properties = pSupplement.getProperties();

			if (null != mRuleId)
		    {
		    	// If the tag specifies a rule by rule identifier,
		    	// check the rule identifier property for a match.
		    	String ruleId = (String)properties.get("DGraph.SeeAlsoMerchId");
		    	
		    	if (mRuleId.equals(ruleId))
		    	{
		    		return true;
		    	}
		    }
		    else if (null != mRuleZone)
		    {
		    	// If the tag specifies a rule by zone (and possibly style),
		    	// check the Zone, then optionally the Style, then return the
		    	// first (zone only) or only (zone/style) match.
		    	String ruleZone = (String)properties.get(Constants.ZONE);

		    	if (mRuleZone.equals(ruleZone))
		    	{
		    		// A zone with no style matches the first supplement in that zone.
		    		if (null == mRuleStyle)
		    		{
		    			return true;
		    		}
		    		
		    		// Fall through in the case that the supplement
		    		// properties do not contain the style property.
		    		String ruleStyle = (String)properties.get(Constants.STYLE);
		    		
		    		// A supplement without a Style property never matches a tag that names a
		    		// style.
		    		if (mRuleStyle.equals(ruleStyle))
		    		{
		    			return true;
		    		}
		    	}
		    }

			// A tag with neither id nor zone matches nothing, so evaluate returns null.
			return false;
		}
	}
}
