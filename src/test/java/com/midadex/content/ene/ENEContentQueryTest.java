/*
 * Runs ENEContentQuery end to end: which supplement of a zone gets assembled, what a zone without
 * content gives, and which exception each missing setting or engine failure raises. The query
 * helper sets the page query and the connection but leaves the rule zone to each test.
 */
package com.midadex.content.ene;

import static com.midadex.content.ContentTestSupport.connection;
import static com.midadex.content.ContentTestSupport.item;
import static com.midadex.content.ContentTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.midadex.content.ContentException;
import com.midadex.content.ContentItem;
import com.midadex.content.InvalidQueryException;
import com.midadex.navigation.ENEQueryException;
import com.midadex.navigation.UrlENEQuery;

import org.junit.Test;

public class ENEContentQueryTest {

  private static final String CONTENT = item("<Property name='title'><String>Hello</String></Property>");

  @Test
  public void assemblesTheZonesFirstSupplementWithContent() throws Exception {
    // N=11 selects Red, which records 1 (Shirt) and 3 (Hat) carry, hence a navigation total of 2.
    final ENEContentResults results = run(new ENEContentManager(), CONTENT, "N=11");

    final ContentItem item = results.getContent();
    assertEquals("Page", item.getTemplateType());
    assertEquals("T1", item.getTemplateId());
    assertEquals("Main", item.getName());
    assertEquals("Hello", item.getProperty("title").getValue());
    assertEquals(2, results.getENEQueryResults().getNavigation().getTotalNumERecs());
  }

  @Test
  public void zoneWithoutContentGivesNoItem() throws Exception {
    // Side holds only supplement 200, which has no content, so execute succeeds with a null item.
    final ENEContentQuery query = query("N=0");
    query.setRuleZone("Side");

    assertNull(query.execute().getContent());
  }

  @Test
  public void queryWithoutEngineQueryOrConnectionIsInvalid() throws Exception {
    final ENEContentQuery noQuery = (ENEContentQuery) new ENEContentManager().createQuery();
    noQuery.setENEConnection(connection(CONTENT));
    noQuery.setRuleZone("MainZone");
    final ENEContentQuery noConnection = (ENEContentQuery) new ENEContentManager().createQuery();
    noConnection.setENEQuery(new UrlENEQuery("N=0", "UTF-8"));
    noConnection.setRuleZone("MainZone");

    // A missing page query or connection raises InvalidQueryException, unlike the failures below,
    // which surface as ContentException.
    for (ENEContentQuery query : new ENEContentQuery[] { noQuery, noConnection }) {
      try {
        query.execute();
        fail("executed without a query or a connection");
      } catch (InvalidQueryException expected) {
      }
    }
  }

  @Test
  public void missingZoneOrEngineFailureGivesContentException() throws Exception {
    final ENEContentQuery noZone = query("N=0");
    try {
      noZone.execute();
      fail("executed without a rule zone");
    } catch (ContentException expected) {
      // Without a zone no rule has been chosen, so the message reports the rule as (undefined).
      assertEquals("For rule [(undefined)] : pRuleZone cannot be null", expected.getMessage());
    }

    // The engine refuses an empty page query, and its ENEQueryException is kept as the cause.
    final ENEContentQuery failing = query("");
    failing.setRuleZone("MainZone");
    try {
      failing.execute();
      fail("executed a query the engine refuses");
    } catch (ContentException expected) {
      assertTrue(expected.getCause() instanceof ENEQueryException);
    }
  }

  /**
   * No rule zone is set here; tests that need one set it after this call.
   */
  private static ENEContentQuery query(String pPageQuery) throws Exception {
    final ENEContentQuery query = (ENEContentQuery) new ENEContentManager().createQuery();
    query.setENEQuery(new UrlENEQuery(pPageQuery, "UTF-8"));
    query.setENEConnection(connection(CONTENT));
    return query;
  }
}
