/*
 * Builds in-memory indexes and runs content queries against them the way a page would, so tests
 * only supply a content document and a page query. INDEX_DATA holds the shared dimensions, records
 * and content-free supplements, and connection appends the supplement that carries the content.
 * run puts a fresh connection, the page query and the MainZone rule zone into a query from the
 * given manager. property and value narrow that to the single property named p.
 */
package com.midadex.content;

import com.midadex.content.ene.ENEContentManager;
import com.midadex.content.ene.ENEContentQuery;
import com.midadex.content.ene.ENEContentResults;
import com.midadex.navigation.ENEConnection;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ERec;
import com.midadex.navigation.LocalENEConnection;
import com.midadex.navigation.UrlENEQuery;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a page's content query, as a caller does, against an index whose zone MainZone holds a
 * supplement without content (id 100), then one with the given content document (id 101); zone
 * Side holds one without content (id 200).
 */
public class ContentTestSupport {

  /**
   * Three dimensions, four records and two supplements; only Size is marked multiSelect='or'.
   * Supplement 100 comes before the one connection appends, so it is the first MainZone supplement
   * in document order.
   */
  public static final String INDEX_DATA =
      "<dimension id='1' name='Color'><dimval id='11' name='Red'/><dimval id='12' name='Blue'/></dimension>"
    + "<dimension id='2' name='Size' multiSelect='or'><dimval id='21' name='Small'/><dimval id='22' name='Large'/></dimension>"
    + "<dimension id='3' name='Brand'><dimval id='31' name='Acme'/></dimension>"
    + record(1, "Shirt", "A1", "G1", 11, 21, 31) + record(2, "Pants", "A2", "G1", 12, 22)
    + record(3, "Hat", "A3", "G2", 11, 22) + record(4, "Sock", "A4", "G2", 12, 21)
    + "<supplement><property name='Zone'>MainZone</property><property name='Style'>Plain</property>"
    + "<property name='DGraph.SeeAlsoMerchId'>100</property></supplement>"
    + "<supplement><property name='Zone'>Side</property><property name='Style'>Wide</property>"
    + "<property name='DGraph.SeeAlsoMerchId'>200</property></supplement>";

  /**
   * Writes Name, Sku and Group properties and one dimval element per id; with no ids the record
   * carries no dimension values.
   */
  private static String record(int pId, String pName, String pSku, String pGroup, int... pDimVals) {
    final StringBuilder record = new StringBuilder("<record id='" + pId + "'><property name='Name'>" + pName
        + "</property><property name='Sku'>" + pSku + "</property><property name='Group'>" + pGroup + "</property>");
    for (int dimVal : pDimVals) {
      record.append("<dimval id='").append(dimVal).append("'/>");
    }
    return record.append("</record>").toString();
  }

  /** A ContentItem of type Page, template T1 and name Main, holding the given properties. */
  public static String item(String pProperties) {
    // The default namespace is the content schema, the t prefix is for tags, and xsi allows
    // xsi:nil on empty values.
    return "<ContentItem xmlns='http://midadex.com/schema/content/2008'"
        + " xmlns:t='http://midadex.com/schema/content-tags/2008'"
        + " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' type='Page'>"
        + "<TemplateId>T1</TemplateId><Name>Main</Name>" + pProperties + "</ContentItem>";
  }

  public static ENEConnection connection(String pContent) throws Exception {
    // The content goes inside CDATA so its markup stays text of the property instead of becoming
    // child elements of the supplement; content containing ]]> would end the section early.
    final String index = "<index>" + INDEX_DATA
        + "<supplement><property name='Zone'>MainZone</property><property name='Style'>Rich</property>"
        + "<property name='DGraph.SeeAlsoMerchId'>101</property>"
        + "<property name='midadex.internal.last.modified'>2026-12-01T10:00</property>"
        + "<property name='midadex.internal.content.embedded'><![CDATA[" + pContent + "]]></property>"
        + "</supplement></index>";
    // Each call parses a new index, so no two queries share a connection.
    return new LocalENEConnection(new ByteArrayInputStream(index.getBytes(StandardCharsets.UTF_8)));
  }

  public static ENEContentResults run(ENEContentManager pManager, String pContent, String pPageQuery)
      throws Exception {
    return run(pManager, pContent, new UrlENEQuery(pPageQuery, "UTF-8"));
  }

  public static ENEContentResults run(ENEContentManager pManager, String pContent, ENEQuery pPageQuery)
      throws Exception {
    // The cast gives access to the engine setters; the zone is always MainZone, so the content
    // placed by connection is what gets assembled.
    final ENEContentQuery query = (ENEContentQuery) pManager.createQuery();
    query.setENEQuery(pPageQuery);
    query.setENEConnection(connection(pContent));
    query.setRuleZone("MainZone");
    return (ENEContentResults) query.execute();
  }

  /** The property "p" of a page whose content holds just that property. */
  public static Property property(String pValueXml, ENEQuery pPageQuery) throws Exception {
    final ContentItem item = run(new ENEContentManager(),
        item("<Property name='p'>" + pValueXml + "</Property>"), pPageQuery).getContent();
    return item.getProperty("p");
  }

  public static Object value(String pValueXml, String pPageQuery) throws Exception {
    return property(pValueXml, new UrlENEQuery(pPageQuery, "UTF-8")).getValue();
  }

  /** The ids of a list of records, in order. */
  public static List<Long> ids(Object pRecords) {
    final List<Long> ids = new ArrayList<Long>();
    // Every element must be an ERec: a list of AggrERec from a rolled-up query fails with
    // ClassCastException, and so does an argument that is not a List.
    for (Object record : (List<?>) pRecords) {
      ids.add(((ERec) record).getId());
    }
    return ids;
  }
}
