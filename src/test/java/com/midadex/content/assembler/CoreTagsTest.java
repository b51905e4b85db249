/*
 * Checks how the core content tags turn into Java values and how malformed documents are reported.
 * Each case assembles a ContentItem document through ContentTestSupport.run, so the content comes
 * from supplement 101 of MainZone.
 */
package com.midadex.content.assembler;

import static com.midadex.content.ContentTestSupport.item;
import static com.midadex.content.ContentTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.midadex.content.ContentException;
import com.midadex.content.ContentItem;
import com.midadex.content.ContentItemList;
import com.midadex.content.ene.ENEContentManager;

import org.junit.Test;

public class CoreTagsTest {

  @Test
  public void assemblesNestedItemsListsAndValues() throws Exception {
    final ContentItem item = run(new ENEContentManager(), item(
        "<Property name='title'><String>Hello</String></Property>"
      + "<Property name='on'><Boolean>true</Boolean></Property>"
      + "<Property name='none'><String xsi:nil='true'/></Property>"
      + "<Property name='child'><ContentItem type='Slot'><TemplateId>T2</TemplateId><Name>Child</Name>"
      + "<Property name='x'><String>y</String></Property></ContentItem></Property>"
      + "<Property name='list'><ContentItemList type='Slots' maxContentItems='5'>"
      + "<ContentItem type='A'><TemplateId>T3</TemplateId><Name>One</Name></ContentItem>"
      + "<ContentItem xsi:nil='true'/></ContentItemList></Property>"
      + "<Property name='record'><RecordList><ContentItem type='B'><TemplateId>T4</TemplateId>"
      + "<Name>Two</Name></ContentItem></RecordList></Property>"), "N=0").getContent();

    // Typed elements give typed values: String gives a String and Boolean a Boolean, while a
    // String with xsi:nil gives null even though the property still exists.
    assertEquals("Hello", item.getProperty("title").getValue());
    assertEquals(Boolean.TRUE, item.getProperty("on").getValue());
    assertNull(item.getProperty("none").getValue());
    final ContentItem child = (ContentItem) item.getProperty("child").getValue();
    assertEquals("Child", child.getName());
    assertEquals("y", child.getProperty("x").getValue());
    final ContentItemList list = (ContentItemList) item.getProperty("list").getValue();
    assertEquals("Slots", list.getType());
    assertEquals(5, list.getMaxContentItems());
    // Two items are listed, but the nil one is not kept, so the list holds only One.
    assertEquals(1, list.size());
    assertEquals("One", ((ContentItem) list.get(0)).getName());
    // A RecordList with a single item gives that item itself, not a list.
    assertEquals("Two", ((ContentItem) item.getProperty("record").getValue()).getName());
    // Six properties, counting the one whose value is null.
    assertEquals(6, item.getPropertyList().size());
  }

  @Test
  public void badDocumentsNameTheirRule() throws Exception {
    // Each document breaks one rule: an item with no type, an item with no Name, a child that is
    // not a Property, an empty Property, a ContentItemList with no attributes or children, and a
    // RecordList with two values.
    final String[] bad = {
        item("<Property name='c'><ContentItem><TemplateId>T</TemplateId><Name>N</Name></ContentItem></Property>"),
        item("<Property name='c'><ContentItem type='A'><TemplateId>T</TemplateId></ContentItem></Property>"),
        item("<String>not a property</String>"),
        item("<Property name='c'/>"),
        item("<Property name='c'><ContentItemList/></Property>"),
        item("<Property name='c'><RecordList><String>a</String><String>b</String></RecordList></Property>"),
    };
    for (String content : bad) {
      try {
        run(new ENEContentManager(), content, "N=0");
        fail("assembled " + content);
      } catch (ContentException expected) {
        // The message names the supplement that held the content, 101, whichever rule failed.
        assertTrue(expected.getMessage(), expected.getMessage().startsWith("For rule [101] : "));
      }
    }
  }
}
