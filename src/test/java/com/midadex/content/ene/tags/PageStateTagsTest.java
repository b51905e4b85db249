/*
 * Tests the tags that expose the page's own query state: NavigationResults, RecordsResult,
 * NavigationRefinements and Supplement. Most cases go through ContentTestSupport. The
 * RecordsResult cases use recordsResult, which puts a recording connection in front of the index
 * so a test can inspect, in order, the queries the content query sent. The page query is sent
 * first, so a query a tag runs on its own sits at index 1 of mQueries.
 */
package com.midadex.content.ene.tags;

import static com.midadex.content.ContentTestSupport.connection;
import static com.midadex.content.ContentTestSupport.ids;
import static com.midadex.content.ContentTestSupport.item;
import static com.midadex.content.ContentTestSupport.property;
import static com.midadex.content.ContentTestSupport.run;
import static com.midadex.content.ContentTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.midadex.content.ContentException;
import com.midadex.content.ContentItem;
import com.midadex.content.ene.ENEContentManager;
import com.midadex.content.ene.ENEContentQuery;
import com.midadex.content.ene.ENEContentResults;
import com.midadex.content.ene.NavigationRecords;
import com.midadex.navigation.Dimension;
import com.midadex.navigation.DimensionList;
import com.midadex.navigation.ENEConnection;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ERecRank;
import com.midadex.navigation.ERecSearch;
import com.midadex.navigation.ERecSearchList;
import com.midadex.navigation.Supplement;
import com.midadex.navigation.UrlENEQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * NavigationResults, RecordsResult, NavigationRefinements with DimensionList, and Supplement. The
 * index's records: 1 Shirt (Red, Small, Acme), 2 Pants (Blue, Large), 3 Hat (Red, Large), 4 Sock
 * (Blue, Small); groups G1 (1, 2) and G2 (3, 4).
 */
public class PageStateTagsTest {

  /** The queries a page's connection was asked, in order. */
  private final List<ENEQuery> mQueries = new ArrayList<ENEQuery>();

  @Test
  public void navigationResultsAreThePageResults() throws Exception {
    final ENEContentResults results = run(new ENEContentManager(),
        item("<Property name='p'><t:NavigationResults/></Property>"), "N=11");

    // The tag hands back the page's result object itself, not a copy.
    assertSame(results.getENEQueryResults(), results.getContent().getProperty("p").getValue());
  }

  @Test
  public void recordsResultReusesThePageRecordsOrRunsACopyWithItsChanges() throws Exception {
    final ENEContentResults results = run(new ENEContentManager(),
        item("<Property name='same'><t:RecordsResult/></Property>"
           + "<Property name='paged'><t:RecordsResult recordsPerPage='2'/></Property>"
           + "<Property name='sorted'><t:RecordsResult><t:Sort ascending='false'>Name</t:Sort></t:RecordsResult>"
           + "</Property>"), "N=0");
    final ContentItem item = results.getContent();

    // With no attributes or children the tag reuses the page's record list instead of querying
    // again.
    assertSame(results.getENEQueryResults().getNavigation().getERecs(), records(item, "same").getERecs());
    // recordsPerPage='2' on N=0 keeps the first two of the four records, while the total stays 4.
    assertEquals(Arrays.asList(1L, 2L), ids(records(item, "paged").getERecs()));
    assertEquals(2, records(item, "paged").getERecsPerPage());
    assertEquals(4, records(item, "paged").getTotalNumERecs());
    // Descending by Name: Sock (4), Shirt (1), Pants (2), Hat (3).
    assertEquals(Arrays.asList(4L, 1L, 2L, 3L), ids(records(item, "sorted").getERecs()));
  }

  @Test
  public void recordsResultCopyCarriesThePageSettings() throws Exception {
    // The copy keeps the page's filter and offset: Group:G2 leaves records 3 and 4, offset 1 skips
    // 3, and one record per page leaves only 4.
    final ENEQuery page = new UrlENEQuery("N=0", "UTF-8");
    page.setNavRecordFilter("Group:G2");
    page.setNavERecsOffset(1);

    final NavigationRecords records = (NavigationRecords) property("<t:RecordsResult recordsPerPage='1'/>", page).getValue();

    assertEquals(Arrays.asList(4L), ids(records.getERecs()));
  }

  @Test
  public void recordsPerPageOfARolledUpPageSizesTheAggregatePage() throws Exception {
    // Rolling up by Group gives two aggregates, G1 and G2; recordsPerPage then sizes the aggregate
    // page, so one aggregate out of two is returned.
    final ENEQuery page = new UrlENEQuery("N=0", "UTF-8");
    page.setNavRollupKey("Group");

    final NavigationRecords records = (NavigationRecords) property("<t:RecordsResult recordsPerPage='1'/>", page).getValue();

    assertEquals(1, records.getAggrERecsPerPage());
    assertEquals(1, records.getAggrERecs().size());
    assertEquals(2, records.getTotalNumAggrERecs());
  }

  @Test
  public void relevanceRankingRewritesTheSearchOptsOrTheRanking() throws Exception {
    final ENEQuery page = new UrlENEQuery("N=0", "UTF-8");
    // Three shapes of search options: none, an existing rel term, and options without rel.
    final ERecSearchList searches = new ERecSearchList();
    searches.add(new ERecSearch("Name", "h", null));
    searches.add(new ERecSearch("Name", "h", "a+rel+old+b"));
    searches.add(new ERecSearch("Name", "h", "a"));
    page.setNavERecSearches(searches);
    recordsResult("<t:RelevanceRanking>exact</t:RelevanceRanking>", page);

    // Index 1 is the copy the tag ran: absent options become rel+exact, the term after rel is
    // replaced in place, and rel+exact is appended to options that lack rel.
    final ERecSearchList rewritten = mQueries.get(1).getNavERecSearches();
    assertEquals("rel+exact", rewritten.get(0).getOpts());
    assertEquals("a+rel+exact+b", rewritten.get(1).getOpts());
    assertEquals("a+rel+exact", rewritten.get(2).getOpts());

    // Cleared so that the second run's queries again start at index 0.
    mQueries.clear();
    final ENEQuery ranked = new UrlENEQuery("N=0", "UTF-8");
    ranked.setNavRelRankERecRank(new ERecRank("Name", "h", "old"));
    // When the page ranks by an ERecRank instead of searches, the copy gets a new ERecRank with
    // the same key.
    recordsResult("<t:RelevanceRanking>exact</t:RelevanceRanking>", ranked);

    assertEquals(2, mQueries.size());
    assertNotSame(ranked.getNavRelRankERecRank(), mQueries.get(1).getNavRelRankERecRank());
    assertEquals("Name", mQueries.get(1).getNavRelRankERecRank().getKey());
  }

  @Test
  public void badRecordsResultGivesContentException() throws Exception {
    // RelevanceRanking together with Sort, and an unknown child, are both rejected.
    final String[] bad = {
        "<t:RelevanceRanking>exact</t:RelevanceRanking><t:Sort>Name</t:Sort>",
        "<t:Other/>",
    };
    for (String children : bad) {
      try {
        recordsResult(children, new UrlENEQuery("N=0", "UTF-8"));
        fail("evaluated " + children);
      } catch (ContentException expected) {
      }
    }
    try {
      // An ENEQuery with no navigation descriptors is still answered, as N=0, by the recording
      // connection, but the tag itself refuses it.
      recordsResult("", new ENEQuery());
      fail("evaluated without a navigation query");
    } catch (ContentException expected) {
    }
  }

  @Test
  public void refinementsAreThePagesOrTheListedDimensions() throws Exception {
    // N=11 selects Red, so the page refines only by Size (2) and Brand (3); a DimensionList keeps
    // its own order and leaves out Color (1), which the page does not offer.
    assertEquals(Arrays.asList(2L, 3L), dimensionIds(value("<t:NavigationRefinements/>", "N=11")));
    assertEquals(Arrays.asList(3L, 2L), dimensionIds(value("<t:NavigationRefinements><t:DimensionList>"
        + "<t:Dimension id='3'/><t:Dimension id='2'/><t:Dimension id='1'/></t:DimensionList></t:NavigationRefinements>",
        "N=11")));
  }

  @Test
  public void badRefinementsGiveContentException() throws Exception {
    // Rejected: a nil tag, a child other than DimensionList, and two DimensionLists.
    final String[] bad = {
        "<t:NavigationRefinements xsi:nil='true'/>",
        "<t:NavigationRefinements><t:NavigationResults/></t:NavigationRefinements>",
        "<t:NavigationRefinements><t:DimensionList/><t:DimensionList/></t:NavigationRefinements>",
    };
    for (String tag : bad) {
      try {
        value(tag, "N=0");
        fail("evaluated " + tag);
      } catch (ContentException expected) {
      }
    }
  }

  @Test
  public void supplementIsTheFirstMatchById() throws Exception {
    // Supplement 200 is the Side supplement in INDEX_DATA.
    final Supplement supplement = (Supplement) value("<t:Supplement><t:SupplementId>200</t:SupplementId></t:Supplement>", "N=0");

    assertEquals("Side", supplement.getProperties().get("Zone"));
  }

  @Test
  public void supplementIsTheFirstMatchByZoneAndStyle() throws Exception {
    // Zone alone matches both 100 and 101, and 100 comes first in the index; adding Style Rich
    // leaves only 101.
    assertEquals("100", supplementId("<t:Zone>MainZone</t:Zone>"));
    assertEquals("101", supplementId("<t:Zone>MainZone</t:Zone><t:Style>Rich</t:Style>"));
    // No supplement matches Side with Narrow, and a tag with no criteria also gives null.
    assertNull(value("<t:Supplement><t:Zone>Side</t:Zone><t:Style>Narrow</t:Style></t:Supplement>", "N=0"));
    assertNull(value("<t:Supplement/>", "N=0"));
  }

  private static NavigationRecords records(ContentItem pItem, String pName) {
    return (NavigationRecords) pItem.getProperty(pName).getValue();
  }

  private static List<Long> dimensionIds(Object pDimensions) {
    final List<Long> ids = new ArrayList<Long>();
    for (Dimension dimension : (DimensionList) pDimensions) {
      ids.add(dimension.getId());
    }
    return ids;
  }

  private static Object supplementId(String pChildren) throws Exception {
    final Supplement supplement = (Supplement) value("<t:Supplement>" + pChildren + "</t:Supplement>", "N=0");
    // DGraph.SeeAlsoMerchId is the property that INDEX_DATA and connection use as each
    // supplement's id.
    return supplement.getProperties().get("DGraph.SeeAlsoMerchId");
  }

  /**
   * Runs a RecordsResult tag on a page whose connection records each query; a page query without
   * descriptors is answered as N=0.
   */
  private Object recordsResult(String pChildren, ENEQuery pPage) throws Exception {
    final String content = item("<Property name='p'><t:RecordsResult>" + pChildren + "</t:RecordsResult></Property>");
    final ENEConnection engine = connection(content);
    final ENEContentQuery query = (ENEContentQuery) new ENEContentManager().createQuery();
    query.setENEQuery(pPage);
    // The lambda records each query before forwarding it, so mQueries shows what the content query
    // sent, not the N=0 substitute used for a query with no navigation part.
    query.setENEConnection(eneQuery -> {
      mQueries.add(eneQuery);
      return engine.query(eneQuery.containsNavQuery() ? eneQuery : new UrlENEQuery("N=0", "UTF-8"));
    });
    query.setRuleZone("MainZone");
    return query.execute().getContent().getProperty("p").getValue();
  }
}
