package com.midadex.content.ene;

import com.midadex.content.ContentException;
import com.midadex.content.ContentManager;
import com.midadex.content.ContentQuery;
import com.midadex.content.InitializationException;
import com.midadex.content.assembler.ContentAssembler;
import com.midadex.content.assembler.ContentResourceLocator;
import com.midadex.content.ene.support.ENEContentContext;
import com.midadex.content.ene.support.SupplementContentResourceLocator;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * ENEContentManager is the entry point of the ENE Content package.
 * <p> A content manager is a factory class for creating
 * instances of ENEContentQuery. An ENEQuery and an ENEConnection
 * can then be attached to it, and then the query can be executed 
 * to retrieve back ContentResults, which hold the assembled ContentItem.</p>
 * <p>The following code fragment gives a high level overview of how a
 * ContentQuery object should be instantiated and executed.</p>
 * <p><code><pre>
 * // Create the ContentManager
 * final ContentManager eneContentManager = new ENEContentManager();
 * 
 * // Create the ContentQuery object
 * final ENEContentQuery contentQuery = (ENEContentQuery) eneContentManager.createQuery();
 * 
 * // Set the ENEQuery object to the ContentQuery
 * contentQuery.setENEQuery(eneQuery);
 * 
 * // Set ENEConnection instance to the ContentQuery
 * contentQuery.setENEConnection(eneConnection);
 * 
 * // Execute the query and get ContentResults
 * final ContentResults contentResults = contentQuery.execute();
 * 
 * // Get ContentItem from the ContentResults
 * final ContentItem contentItem = contentResults.getContent();
 * </pre></code>
 * <p>Both an ENEQuery and an ENEConnection must be set on the query
 * object before it can be executed.</p>
 * </p>
 */
public class ENEContentManager implements ContentManager {
  /**
   * One assembler and one locator are shared by every query created here, so changing validation
   * or the builder factory affects all queries, including those already created.
   */
  private final ContentAssembler mContentAssembler;
  private final ContentResourceLocator mContentResourceLocator;

  /**
   * Creates a new instance of an ENEContentManager with validation turned off.
   * 
   * @throws InitializationException
   */
  public ENEContentManager() throws InitializationException {
    // Validation starts off and can be switched on later with setValidating.
    this.mContentAssembler = new ContentAssembler(false);
    this.mContentResourceLocator = new SupplementContentResourceLocator();
  }

  /**
   * Creates a query object that has been attached to the ContentManager.
   * It can subsequently be used to attach an ENEQuery and ultimately be run through ENE.
   * @throws ContentException if the content framework cannot create an ENEContentQuery object
   */
  public ContentQuery createQuery() throws ContentException {
    // Each query gets its own context, so ENEQuery, connection and results are held per query and
    // not shared between them.
    ENEContentContext ctx = new ENEContentContext(mContentAssembler,
        mContentResourceLocator);
    return new ENEContentQuery(ctx);
  }

  /**
   * Set flag to turn validation on and off.
   * @throws InitializationException
   */
  public void setValidating(boolean pValidating) throws InitializationException {
    mContentAssembler.setValidating(pValidating);
  }

  /**
   * Sets a DOM document builder factory for the content assembler to use.
   * 
   * @see javax.xml.parsers.DocumentBuilder
   */
  public void setDocumentBuilderFactory(
      DocumentBuilderFactory pDocumentBuilderFactory)
      throws InitializationException {
    mContentAssembler.setDocumentBuilderFactory(pDocumentBuilderFactory);
  }
}
