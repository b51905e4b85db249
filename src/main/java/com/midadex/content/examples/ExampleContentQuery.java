/*
 * Runs one content query from the command line and prints the assembled item as an indented tree.
 * main reads the index into a connection and points a content query at it, using the rule zone
 * from the second argument and an optional page query. It then hands the item to print, which
 * walks the value recursively and picks a layout by runtime type. Every list it meets goes to
 * printAll, and each nesting level adds two spaces of indent.
 */
package com.midadex.content.examples;

import com.midadex.content.ContentItem;
import com.midadex.content.ContentItemList;
import com.midadex.content.ContentManager;
import com.midadex.content.Property;
import com.midadex.content.ene.ENEContentManager;
import com.midadex.content.ene.ENEContentQuery;
import com.midadex.content.ene.NavigationRecords;
import com.midadex.content.support.Constants;
import com.midadex.navigation.AggrERec;
import com.midadex.navigation.Dimension;
import com.midadex.navigation.ENEConnection;
import com.midadex.navigation.ENEQueryResults;
import com.midadex.navigation.ERec;
import com.midadex.navigation.LocalENEConnection;
import com.midadex.navigation.PropertyMap;
import com.midadex.navigation.Supplement;
import com.midadex.navigation.UrlENEQuery;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Assembles the content item of a rule zone of an index file, through the engine stand-in
 * LocalENEConnection, and prints it.
 * <code>
 *   java -cp target/classes com.midadex.content.examples.ExampleContentQuery stubs/sample-index.xml Home N=0
 * </code>
 */
public class ExampleContentQuery {

  public static void main(String[] pArgs) throws Exception {
    // Both the index path and the rule zone are required; with fewer arguments only the usage line
    // is printed and no index is read.
    if (pArgs.length < 2) {
      System.out.println("usage: ExampleContentQuery <index file> <rule zone> [page query, default N=0]");
      return;
    }

    final ENEConnection eneConnection;
    // The stream is closed as soon as the constructor returns, so the connection must take
    // everything it needs from the index during construction.
    try (InputStream index = new FileInputStream(pArgs[0])) {
      eneConnection = new LocalENEConnection(index);
    }

    final ContentManager eneContentManager = new ENEContentManager();
    final ENEContentQuery contentQuery = (ENEContentQuery) eneContentManager.createQuery();
    contentQuery.setENEQuery(new UrlENEQuery(pArgs.length > 2 ? pArgs[2] : "N=0", Constants.DEFAULT_ENCODING));
    contentQuery.setENEConnection(eneConnection);
    contentQuery.setRuleZone(pArgs[1]);

    final ContentItem contentItem = contentQuery.execute().getContent();
    // getContent is null when the zone holds no supplement with content, as happens for the Side
    // zone of the sample index.
    if (null == contentItem) {
      System.out.println("Rule zone " + pArgs[1] + " has no content");
    } else {
      print("", contentItem);
    }
  }

  /**
   * Prints a value on one or more lines, each starting with the indent.
   */
  private static void print(String pIndent, Object pValue) {
    final String inner = pIndent + "  ";
    // Branch order matters: a ContentItemList is passed to printAll, so it is itself a List and
    // must be tested before the generic List branch, or its header line would never print.
    if (pValue instanceof ContentItem) {
      final ContentItem item = (ContentItem) pValue;
      System.out.println(pIndent + "ContentItem type=" + item.getTemplateType() + " templateId="
          + item.getTemplateId() + " name=" + item.getName());
      // Property names sit two spaces inside the item and their values four, e.g. an item at ""
      // prints "  cameras:" and then its records at "    Record 5 ...".
      for (Iterator i = item.iterator(); i.hasNext();) {
        final Property property = (Property) i.next();
        System.out.println(inner + property.getName() + ":");
        print(inner + "  ", property.getValue());
      }
    } else if (pValue instanceof ContentItemList) {
      final ContentItemList list = (ContentItemList) pValue;
      System.out.println(pIndent + "ContentItemList type=" + list.getType() + " maxContentItems="
          + list.getMaxContentItems());
      printAll(inner, list);
    } else if (pValue instanceof NavigationRecords) {
      final NavigationRecords records = (NavigationRecords) pValue;
      System.out.println(pIndent + "NavigationRecords " + records.getTotalNumERecs() + " records, "
          + records.getERecsPerPage() + " a page from " + records.getERecsOffset());
      printAll(inner, records.getERecs());
      printAll(inner, records.getAggrERecs());
    } else if (pValue instanceof ENEQueryResults) {
      final ENEQueryResults results = (ENEQueryResults) pValue;
      // Page records print at the current indent with no header, while the navigation part gets a
      // count line and indents its records one level deeper.
      if (results.containsERecs()) {
        printAll(pIndent, results.getERecs());
      }
      if (results.containsNavigation()) {
        System.out.println(pIndent + "Navigation " + results.getNavigation().getTotalNumERecs() + " records");
        printAll(inner, results.getNavigation().getERecs());
      }
    } else if (pValue instanceof List) {
      printAll(pIndent, (List) pValue);
    } else if (pValue instanceof ERec) {
      System.out.println(pIndent + "Record " + ((ERec) pValue).getId() + " " + ((ERec) pValue).getProperties());
    } else if (pValue instanceof AggrERec) {
      System.out.println(pIndent + "Aggregate " + ((AggrERec) pValue).getRollupValue());
      printAll(inner, ((AggrERec) pValue).getERecs());
    } else if (pValue instanceof Dimension) {
      System.out.println(pIndent + "Dimension " + ((Dimension) pValue).getName());
    } else if (pValue instanceof Supplement) {
      // The TEMPLATE entry is removed from a fresh map filled by putAll, so the printed map omits
      // it and the supplement's own map is not edited.
      final PropertyMap properties = new PropertyMap();
      properties.putAll(((Supplement) pValue).getProperties());
      properties.remove(Constants.TEMPLATE);
      System.out.println(pIndent + "Supplement " + properties);
    } else {
      // Strings, booleans and other plain values print through concatenation, so a null property
      // value prints as "null".
      System.out.println(pIndent + pValue);
    }
  }

  /**
   * Prints each element at the same indent, in list order; an empty list prints nothing.
   */
  private static void printAll(String pIndent, List pValues) {
    for (int i = 0; i < pValues.size(); i++) {
      print(pIndent, pValues.get(i));
    }
  }
}
