/*
 * Tests the tags that build their own engine queries: NavQuery, RecordQuery, UrlEneQuery and
 * ExampleRecordQueryTag. Each runs a single property through ContentTestSupport against the
 * four-record index, and the expected ids follow from that data. page() gives a bare ENEQuery
 * whose searches, filter and rollup a test sets by hand.
 */
package com.midadex.content.ene.tags;

import static com.midadex.content.ContentTestSupport.ids;
import static com.midadex.content.ContentTestSupport.property;
import static com.midadex.content.ContentTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.midadex.content.ContentException;
import com.midadex.content.ene.ERecListProperty;
import com.midadex.navigation.AggrERec;
import com.midadex.navigation.DimValIdList;
import com.midadex.navigation.ENEQuery;
import com.midadex.navigation.ERecSearch;
import com.midadex.navigation.ERecSearchList;
import com.midadex.navigation.UrlENEQuery;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * NavQuery, RecordQuery, UrlEneQuery and ExampleRecordQueryTag. The index's records: 1 Shirt (Red,
 * Small, Acme), 2 Pants (Blue, Large), 3 Hat (Red, Large), 4 Sock (Blue, Small); groups G1 (1, 2)
 * and G2 (3, 4).
 */
public class QueryTagsTest {

  @Test
  public void navQueryGivesSortedRecordsOfItsDescriptors() throws Exception {
    // Red (11) matches Shirt (1) and Hat (3); sorted by Name, Hat comes first, and maxRecords='1'
    // keeps only it.
    assertEquals(Arrays.asList(3L), ids(value("<t:NavQuery maxRecords='1'><t:DimensionValue id='11' dimensionId='1'/>"
        + "<t:Sort>Name</t:Sort></t:NavQuery>", "N=0")));
  }

  @Test
  public void navQueryAugmentKeepsPageDescriptorsUnlessTheirSingleSelectDimensionIsConfigured() throws Exception {
    final String tag = "<t:NavQuery augment='true'><t:DimensionValue id='%s' dimensionId='%s'/></t:NavQuery>";
    // N=12 is Blue, in Color, the dimension the tag sets, so it is replaced and only 11 remains.
    assertEquals(Arrays.asList(11L), descriptors(String.format(tag, 11, 1), "N=12"));
    // Acme (31) is in Brand, which the tag does not touch, so it is kept after the tag's value.
    assertEquals(Arrays.asList(11L, 31L), descriptors(String.format(tag, 11, 1), "N=31"));
    // Size is multiSelect='or', so the page's Small (21) stays beside the tag's Large (22).
    assertEquals(Arrays.asList(22L, 21L), descriptors(String.format(tag, 22, 2), "N=21"));
  }

  @Test
  public void navQueryAugmentCopiesSearchesAndRecordFilterUnlessTurnedOff() throws Exception {
    final ENEQuery page = page();
    final ERecSearchList searches = new ERecSearchList();
    searches.add(new ERecSearch("Name", "H", null));
    page.setNavERecSearches(searches);
    page.setNavRecordFilter("OR(Group:G1,Sku:A4)");

    // Without augment the result is 1, 2 and 4, the records OR(Group:G1,Sku:A4) admits. Augmenting
    // adds the search for H and leaves only Shirt (1), and with the filter turned off the search
    // alone gives 1 and 3.
    assertEquals(Arrays.asList(1L, 2L, 4L), ids(property("<t:NavQuery/>", page).getValue()));
    assertEquals(Arrays.asList(1L), ids(property("<t:NavQuery augment='true'/>", page).getValue()));
    assertEquals(Arrays.asList(1L, 3L),
        ids(property("<t:NavQuery augment='true' augmentRecordFilter='false'/>", page).getValue()));
  }

  @Test
  public void rolledUpPageGivesAggregateRecords() throws Exception {
    final ENEQuery page = page();
    page.setNavRollupKey("Group");

    // On a rolled-up page the value is a list of aggregates; maxRecords='1' keeps only G1, which
    // holds records 1 and 2.
    final List<?> aggregates = (List<?>) property("<t:NavQuery maxRecords='1'/>", page).getValue();

    assertEquals(1, aggregates.size());
    assertEquals("G1", ((AggrERec) aggregates.get(0)).getRollupValue());
    assertEquals(Arrays.asList(1L, 2L), ids(((AggrERec) aggregates.get(0)).getERecs()));
  }

  @Test
  public void recordQueryGivesTheListedRecords() throws Exception {
    // Records come back in the listed order, and id 9, which is absent from the index, is left
    // out; a RecordQuery with no ids gives null.
    assertEquals(Arrays.asList(4L, 2L), ids(value("<t:RecordQuery><t:RecordId>4</t:RecordId><t:RecordId>2</t:RecordId>"
        + "<t:RecordId>9</t:RecordId></t:RecordQuery>", "N=0")));
    assertNull(value("<t:RecordQuery/>", "N=0"));
  }

  @Test
  public void urlEneQueryGivesTheRecordsOfItsText() throws Exception {
    // N=22 selects Large, which Pants (2) and Hat (3) carry; maxRecords='1' keeps 2.
    assertEquals(Arrays.asList(2L), ids(value("<t:UrlEneQuery maxRecords='1'>N=22</t:UrlEneQuery>", "N=0")));
  }

  @Test
  public void exampleRecordQueryGivesRecordsHoldingTheIdsWithinThePage() throws Exception {
    final String tag = "<t:ExampleRecordQueryTag recordSpecPropertyName='Sku'%s><t:RecordId>A1</t:RecordId>"
        + "<t:RecordId>A2</t:RecordId><t:RecordId>A3</t:RecordId></t:ExampleRecordQueryTag>";
    // Within N=11 (Red: 1 and 3), Skus A1 and A3 match, while A2 belongs to the Blue Pants and is
    // left out.
    assertEquals(Arrays.asList(1L, 3L), ids(value(String.format(tag, ""), "N=11")));

    final List<?> aggregates = (List<?>) value(String.format(tag, " rollupKey='Group'"), "N=11");
    assertEquals("G1", ((AggrERec) aggregates.get(0)).getRollupValue());
    assertEquals("G2", ((AggrERec) aggregates.get(1)).getRollupValue());
  }

  @Test
  public void badQueryTagsGiveContentException() throws Exception {
    // Rejected: a non-numeric maxRecords, a DimensionValue without ids, an unknown child, query
    // text with no N parameter, and no RecordIds.
    final String[] bad = {
        "<t:NavQuery maxRecords='ten'/>",
        "<t:NavQuery><t:DimensionValue/></t:NavQuery>",
        "<t:NavQuery><t:Other/></t:NavQuery>",
        "<t:UrlEneQuery>X=1</t:UrlEneQuery>",
        "<t:ExampleRecordQueryTag recordSpecPropertyName='Sku'/>",
    };
    for (String tag : bad) {
      try {
        value(tag, "N=0");
        fail("evaluated " + tag);
      } catch (ContentException expected) {
      }
    }
  }

  private static List<Long> descriptors(String pTag, String pPageQuery) throws Exception {
    // Casts to ERecListProperty to read the descriptors of the query the tag built, rather than
    // its records.
    return ((ERecListProperty) property(pTag, new UrlENEQuery(pPageQuery, "UTF-8"))).getENEQuery().getNavDescriptors();
  }

  private static ENEQuery page() {
    final ENEQuery page = new ENEQuery();
    final DimValIdList root = new DimValIdList();
    root.addDimValueId(0);
    page.setNavDescriptors(root);
    return page;
  }
}
