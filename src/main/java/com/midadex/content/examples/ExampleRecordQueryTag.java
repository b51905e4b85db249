package com.midadex.content.examples;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.TagHandler;
import com.midadex.content.ene.RecordListProperty;
import com.midadex.content.ene.support.ENEContentContext;
import com.midadex.content.ene.support.ERecListPropertyImpl;
import com.midadex.content.util.ElementUtil;
import com.midadex.content.xml.XmlUtils;
import com.midadex.navigation.DimValIdList;
import com.midadex.navigation.Dimension;
import com.midadex.navigation.DimensionList;
import com.midadex.navigation.ENEConnection;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ENEQueryException;
import com.midadex.navigation.ENEQueryResults;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This example tag handler retrieves records from the Midadex Navigation Engine,
 * given a set of record ids.  The record ids are specified one at a time
 * via &lt;RecordId&gt; child elements of this element.  The name of the
 * record spec property must be supplied in the <b>recordSpecPropertyName</b>
 * attribute of this element.  This element may optionally contain a
 * <b>rollupKey</b> attribute, in which case the aggregate records are
 * returned.
 * </p>
 * &lt;ExampleRecordQueryTag rollupKey="ProductID"
 *             recordSpecPropertyName="Document"&gt;
 *   &lt;RecordId&gt;2&lt;/RecordId&gt;
 *   &lt;RecordId&gt;35&lt;/RecordId&gt;
 * &lt;/ExampleRecordQueryTag&gt;
 * </p>
 * The query result set may contain fewer records than the number of supplied
 * &lt;RecordId&gt; tags, depending upon the existence of records for each
 * referenced id.  The query result set is returned in a
 * {@link RecordListProperty} named after the local property name of the
 * content context.
 * </p>
 * If, for some reason, a query cannot be sent to the ENE, a <b>null</b> value 
 * is returned.
 */
public class ExampleRecordQueryTag implements TagHandler {

  private static final String TAG_NAME = "ExampleRecordQueryTag";


  /**
   * Evaluates this tag.  This method may be invoked multiple times, so should 
   * avoid holding references to tag-specific member vars.
   * 
   * @param pContentContext the currently executing <code>Evaluate</code> 
   *   request
   *   
   * @param pElement the <code>Element</code> being evaluated
   * 
   * @return the resulting {@link RecordListProperty}, or <b>null</b> if
   * the query failed.  
   * 
   * @throws ContentException in the event of any errors
   * 
   */
  public Object evaluate(ContentContext pContentContext, Element pElement) 
    throws ContentException {

    String tagName = pElement.getLocalName();
    // getLocalName() is null for an element built without namespace support, so such an element
    // also fails this check and is rejected.
    if (! TAG_NAME.equals(tagName)) {
      throw ContentExceptionFactory.forUnexpectedTagName(
        pContentContext, tagName, TAG_NAME);
    }
    
    // The casts to ENEContentContext here and in createQuery rely on this check, because
    // createQuery is reached only after it.
    if (! (pContentContext instanceof ENEContentContext) ) {
      throw ContentExceptionFactory.forBadContentContext(pContentContext);
    }
    ENEContentContext eneContentContext = (ENEContentContext)pContentContext;

    // Get the connection and query
    ENEConnection eneConnection = eneContentContext.getENEConnection();
    
    // Tag and child validation errors surface here as ContentException before any query reaches
    // the ENE.
    ENEQuery eneQuery = createQuery(pContentContext, pElement);
    
    // Perform the query
    ENEQueryResults eneQueryResults = 
      getEneQueryResults(eneConnection, eneQuery);
    
    // Create the property (null if the query failed)
    RecordListProperty recordListProperty = getRecordListProperty(
      eneQueryResults, pContentContext, eneQuery);
    
    return recordListProperty;
  }


  /**
   * Builds the Record List Property from the results of the query.
   * @param eneQueryResults - The Record Query Results 
   * @param pContentContext - The current content context
   * @param eneQuery - The ENEQuery objects representing the query
   * @return RecordListProperty, or null if there are no query results
   * @throws ContentException
   */
  protected RecordListProperty getRecordListProperty(
    ENEQueryResults  eneQueryResults, 
    ContentContext   pContentContext,
    ENEQuery         eneQuery)
    throws ContentException {

    // Null means the ENE query threw ENEQueryException, so evaluate returns null rather than an
    // empty property.
    if (eneQueryResults == null)
      return null;

    // This stays null when the results hold none of the expected record sets, and the property is
    // still built around that null list.
    Object recordList = null;

    // createQuery sets a rollup key only for a non-empty rollupKey attribute, so its presence
    // decides between aggregate and plain records.
    if ( eneQuery.getNavRollupKey() != null ) {
      // A rollup key was supplied, so we are interested in finding
      // the aggregate records contained within the eneQueryResults navigation object.

      if (eneQueryResults.containsNavigation()) {
        recordList = eneQueryResults.getNavigation().getAggrERecs();
      }
    }

    else {
      // No rollup key was supplied

      if (eneQueryResults.containsERecs()) {
        // Normal query result set
        recordList = eneQueryResults.getERecs();
      }
      else if (eneQueryResults.containsNavigation()) {
        // Navigation query with Records returned
        recordList = eneQueryResults.getNavigation().getERecs();
      }
        
    }

    // The property takes the context's local property name, not the tag name.
    ERecListPropertyImpl recordListProperty = new ERecListPropertyImpl(
      pContentContext.getLocalPropertyName(), recordList, eneQuery, eneQueryResults);    
    
    return recordListProperty;
  }


  /**
   * Issues a query to the ENE to retrieve the records contained within this 
   * document.
   * @param eneConnection - Connection to be used.
   * @param eneQuery - Query to be used.
   * @return ENE Query Results, or null if the query failed.
   */
  protected ENEQueryResults getEneQueryResults(
      ENEConnection eneConnection, ENEQuery eneQuery) {
    ENEQueryResults eneQueryResults = null;

    // Only ENEQueryException is turned into a null result; runtime exceptions from the connection
    // still propagate to the caller.
    try {
      eneQueryResults = eneConnection.query(eneQuery);
    }
    catch (ENEQueryException eneQueryException) {
      // The eneQueryResults return value will be null.
    }
    return eneQueryResults;

  }

  
  /**
   * Creates and intializes the query.
   * @param pContentContext - The current context.
   * @param pElement - This Element tag.
   * @return the ENE Query
   * @throws ContentException
   */
  protected ENEQuery createQuery(
    ContentContext   pContentContext,
    Element          pElement) 
    throws ContentException {     
    
    // A nil element is rejected before any attribute or child is read.
    if (XmlUtils.isSetToNil(pElement)) {
      throw ContentExceptionFactory.forGeneralError(pContentContext, 
        "NavigationRefinements element cannot be null.");
    }
    
    // DOM getAttribute returns an empty string, never null, for a missing attribute, so the later
    // length() call cannot fail on null.
    String rollupKey = pElement.getAttribute("rollupKey");
    String recordSpecPropertyName = pElement.getAttribute("recordSpecPropertyName");

    NodeList children = pElement.getChildNodes();
    List<String> recordIds = new LinkedList<String>();

    // Text and comment children, including whitespace between tags, are skipped. Any other element
    // name, or node types such as CDATA and processing instructions, aborts the whole tag.
    for (int i = 0; i < children.getLength(); i++) {
      
      Node node = children.item(i);
      short nodeType = node.getNodeType();
      switch (nodeType) {
        case Node.TEXT_NODE :
        case Node.COMMENT_NODE :
          break;
        case Node.ELEMENT_NODE :
        {
          Element element = (Element) node;
          String localname = element.getLocalName();
          
          if ("RecordId".equals(localname)) {
            // Ids are taken as written and kept in document order; duplicates are not removed.
            String recordId = ElementUtil.getTextContent(element);
            recordIds.add(recordId);
          } else {
            throw ContentExceptionFactory.forUnexpectedTagName(pContentContext, 
              localname);
          }
          break;
        }
        default :
          throw ContentExceptionFactory.forUnexpectedNodeType(pContentContext, nodeType);
      }
    }
    
    // Because of this check, createRecordFilter always receives a non-empty list from here and
    // never returns null.
    if (recordIds.size() == 0) {
      throw ContentExceptionFactory.forGeneralError(pContentContext, 
        "No RecordId elements were found");
    }
    
    ENEQuery eneQuery = new ENEQuery();
    String recordFilter = createRecordFilter(recordSpecPropertyName, recordIds);
    
    DimValIdList navDescriptors = new DimValIdList();
    
    // Carry over the current navigation state into this query
    augmentNavDescriptors((ENEContentContext)pContentContext, navDescriptors);    
    eneQuery.setNavDescriptors(navDescriptors);
    
    // Specify the records to retrieve.
    eneQuery.setNavRecordFilter(recordFilter);
    
    // If the key is an empty string, don't set it as rollup key.
    if (rollupKey.length() != 0)
      eneQuery.setNavRollupKey(rollupKey);
    
    return eneQuery;
  }
  
    /**
     * Add the dimension IDs of the breadcrumbs to the navigation state. First checks if any previous
     * navigation has occured, if not it adds zero as the only descriptor.
     * 
     * @param pENEContentContext
     * @param pNavDescriptors
     */
  private void augmentNavDescriptors(
    ENEContentContext pENEContentContext, DimValIdList pNavDescriptors) {

    ENEQueryResults eneQueryResults = pENEContentContext.getENEQueryResults();
    if (eneQueryResults.containsNavigation()) {

      DimensionList currentDescriptors = eneQueryResults.getNavigation().getDescriptorDimensions();

      // If there is previous navigation add the current list of dimension IDs to the
      // ones for this query.
      for (int i = 0; i < currentDescriptors.size(); i++) {
        // Each breadcrumb dimension contributes its selected descriptor, so this query stays
        // within the current navigation state.
        Dimension dimension = (Dimension) currentDescriptors.get(i);
        pNavDescriptors.addDimValue(dimension.getDescriptor());
      }
    }

    // If there is no navigation state, then add 0 as the descriptor.
    if (pNavDescriptors.size() == 0) {
      // The descriptor list sent with the query is therefore never empty.
      pNavDescriptors.addDimValueId(0);
    }

  }

    /**
   * Creates a navigation filter to retrieve the tagged records.
   * 
   * @param recordSpecPropertyName
   * @param recordIds
   * @return String of navigation filters
   */
  private String createRecordFilter(
    String recordSpecPropertyName, List<String> recordIds) {
    // These null returns cover direct callers only; createQuery always passes a non-empty list.
    if (recordIds == null)
      return null;

    if (recordIds.size() == 0)
      return null;

    StringBuffer terms = new StringBuffer();

    // For name "Document" and ids 2 and 35 this builds "Document:2,Document:35,". At least one id
    // is needed for the comma removal below.
    for (int i = 0; i < recordIds.size(); i++) {
      String recordId = recordIds.get(i);
      terms.append(recordSpecPropertyName);
      terms.append(":");
      terms.append(recordId);
      terms.append(",");
    }

    // Delete the trailing ","
    terms.deleteCharAt(terms.length() - 1);

    // Wrapping gives "OR(Document:2,Document:35)", which matches a record holding any one of the
    // listed ids.
    StringBuffer recordFilter = new StringBuffer();
    recordFilter.append("OR(");
    recordFilter.append(terms.toString());
    recordFilter.append(")");

    return recordFilter.toString();

  }

}
