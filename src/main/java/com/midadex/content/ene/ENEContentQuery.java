package com.midadex.content.ene;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.ContentItem;
import com.midadex.content.ContentQuery;
import com.midadex.content.ContentResults;
import com.midadex.content.InvalidQueryException;
import com.midadex.content.assembler.ContentAssembler;
import com.midadex.content.assembler.ContentResource;
import com.midadex.content.assembler.ContentResourceLocator;
import com.midadex.content.ene.support.ENEContentContext;
import com.midadex.navigation.ENEConnection;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ENEQueryException;
import com.midadex.navigation.ENEQueryResults;

import java.util.List;

/**
 * ENEContentQuery is a Query object for the ENEContentManager interface.
 * The ENEContentManager creates a ENEContentQuery.
 *  ENEContentQuery holds and executes the query.
 *  The ENEContentQuery allows the runtime APIs to obtain
 * the ENEQueryResults.
 */

public class ENEContentQuery implements ContentQuery {
  private final ENEContentContext mContentContext;

  /**
   * Creates ENEContentQuery with the ContentContext.
   * An exception will occur if the ContentContext is null.
   * @param pContentContext ENEContentContext
   * @throws ContentException if the content framework cannot create an ENEContentQuery object with a null ContentContext
   * @see ENEContentContext
   */
  ENEContentQuery(ENEContentContext pContentContext) throws ContentException {
    // The constructor is package-private, so queries are normally obtained through
    // ENEContentManager.createQuery.
    if (null == pContentContext) {
      throw new ContentException("Cannot create an ENEContentQuery with a "
          + "null ContentContext");
    }
    mContentContext = pContentContext;
  }

  /**
   * Executes the ENEContentQuery and returns the ContentResults
   * @throws InvalidQueryException
   * @throws ContentException
   * @see ContentResults
   */
  public ContentResults execute() throws InvalidQueryException,
      ContentException {
    return executeQuery();
  }

  /**
   * The rule zone defaults to null and is passed to the resource locator as is.
   */
  private String mRuleZone = null;

  /**
   * Sets the name of the zone for Rule Zone
   * @param pRuleZone String ruleZone Name
   */
  public void setRuleZone(String pRuleZone) {
    mRuleZone = pRuleZone;
  }

  /**
   * Gets the name of the zone for RuleZone
   * @return String ruleZoneName
   */
  public String getRuleZone() {
    return mRuleZone;
  }

  /**
   * Sets the query object of ENEQuery to ENEContentContext.
   * @param pENEQuery ENEQuery object
   * @see ENEQuery
   */
  public void setENEQuery(ENEQuery pENEQuery) {
    mContentContext.setENEQuery(pENEQuery);
  }

  /**
   * Gets the ENEQuery
   * @return ENEQuery object
   */
  public ENEQuery getENEQuery() {
    return mContentContext.getENEQuery();
  }

  /**
   * Sets the ENEConnection
   * @param pENEConnection ENEConnection object to perform various query operations
  */
  public void setENEConnection(ENEConnection pENEConnection) {
    mContentContext.setENEConnection(pENEConnection);
  }

  /**
   * Gets the ENEConnection
   * @return ENEConnection eneConnection
   */
  public ENEConnection getENEConnection() {
    return mContentContext.getENEConnection();
  }
  
  /**
   * Executes the ENEQuery and returns ContentResults.
   * Stores the resulting ENEQueryResults in the ENEContentContext, then uses
   * the Content Resource Locator and the Content Assembler to assemble the
   * ContentItem from the first located content resource.
   * @return ContentResults
   * @throws InvalidQueryException if no ENEQuery or ENEConnection is set
   * @throws ContentException
   */
  private ContentResults executeQuery() 
  throws InvalidQueryException, ContentException {
    ENEQuery eneQuery = getENEQuery();
    // The ENEQuery and ENEConnection are both checked before any call to the engine.
    if (null == eneQuery) {
      throw new InvalidQueryException("ENEContentQuery does not contain an ENEQuery");
    }

    ENEConnection eneConnection = getENEConnection();
    if (null == eneConnection) {
      throw new InvalidQueryException("ENEContentQuery does not contain an ENEConnection");
    }

    try {
    // Set the results in content context for internal use.

      ENEQueryResults eneQueryResults = eneConnection.query(eneQuery);
      // Results are stored in the context before location, so the locator and tag handlers can
      // read them during assembly.
      mContentContext.setENEQueryResults(eneQueryResults);

      ContentResourceLocator resourceLocator = mContentContext
          .getContentResourceLocator();

      List<ContentResource> contentResources = resourceLocator.locateContentResources(
          mContentContext, getRuleZone());

      ContentResource contentResource = null;
      // When no resource is located, null is passed to assemble; how that is handled is up to the
      // assembler.
      if (null != contentResources && contentResources.size() > 0) {
        contentResource = contentResources.get(0);
      }
      ContentAssembler contentAssembler = mContentContext.getContentAssembler();

      ContentItem contentItem = contentAssembler.assemble(mContentContext,
          contentResource);
      // ENEContentResults rejects null query results, so a null from the connection surfaces there
      // as a ContentException.
      return new ENEContentResults(contentItem, mContentContext
          .getENEQueryResults());
      } catch (ENEQueryException exception){
        // Only engine query failures are wrapped here; a ContentException from location or
        // assembly propagates unchanged.
        throw ContentExceptionFactory.forGeneralError(mContentContext, 
            exception);
      }
  }
}
