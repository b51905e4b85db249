package com.midadex.content.ene;

import com.midadex.content.ContentException;
import com.midadex.content.ContentItem;
import com.midadex.content.ContentResults;
import com.midadex.navigation.ENEQueryResults;

/**
 * Represents the result of a ContentQuery execution. In the case of an ENE-backed implementation,
 * ENEContentResults contains a fully assembled {@link ContentItem} along with the
 * {@link ENEQueryResults} instance provided by the {@link com.midadex.navigation.ENEConnection}
 * used to execute the query.
 * 
 * @see ContentItem
 * @see com.midadex.content.ContentQuery
 * @see com.midadex.navigation.ENEQueryResults
 * @see com.midadex.navigation.ENEConnection
 */
public class ENEContentResults implements ContentResults {
  private final ContentItem mContent;
  private final ENEQueryResults mENEQueryResults;
  
  /**
   * Creates ENEContentResults with the specified content item and ENEQueryResults 
   * instance resultant from an ENE query executed against an ENEConnection. 
   * An exception will occur if the ENEQueryResults reference is null.
   * 
   * @param pContentItem ContentItem that has been assembled
   * @param pENEQueryResults ENEQueryResults instance containing potentially assembled results
   */
  ENEContentResults(ContentItem pContentItem,ENEQueryResults pENEQueryResults)
      throws ContentException {
    // Only the query results must be non-null; the content item may be null.
    if (null == pENEQueryResults) {
      throw new ContentException("QueryResult object is null");
    }
    this.mContent = pContentItem;
    this.mENEQueryResults = pENEQueryResults;
  }
  
  /**
   * Returns the content item resultant from the assembly process.
   *  
   * @return An assembled instance of a ContentItem
   * @see ContentItem
   */
  public ContentItem getContent() {
     // The returned item may be null when nothing was assembled.
     return this.mContent;
  }

  /**
   * Gets the ENEQueryResults reflecting all underlying navigation records 
   * retrieved as part of ENE query that the content resource relied upon 
   * during assembly.
   * 
   * @see com.midadex.navigation.ENEQueryResults
   */
  public ENEQueryResults getENEQueryResults() {
     return mENEQueryResults;
  }
}
