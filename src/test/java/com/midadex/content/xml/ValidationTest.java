/*
 * Tests the content manager's schema validation in four ways. A validating ENEContentManager must
 * assemble VALID in full. Each INVALID entry must fail with a ContentException whose cause is a
 * SAXException. The template DocumentBuilderFactory from XmlUtils must validate on its own. A
 * factory that is not namespace aware must be refused when it is set.
 */
package com.midadex.content.xml;

import static com.midadex.content.ContentTestSupport.item;
import static com.midadex.content.ContentTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.midadex.content.ContentException;
import com.midadex.content.ContentItem;
import com.midadex.content.InitializationException;
import com.midadex.content.ene.ENEContentManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.SAXException;

public class ValidationTest {

  /** Every tag of both schemas, with the attributes and children its handler reads. */
  private static final String VALID = item(
      "<Property name='s'><String>text</String></Property>"
    + "<Property name='b'><Boolean>true</Boolean></Property>"
    + "<Property name='l'><ContentItemList type='L' maxContentItems='2'><ContentItem xsi:nil='true' type='A'/>"
    + "</ContentItemList></Property>"
    + "<Property name='r'><RecordList><t:RecordQuery><t:RecordId>1</t:RecordId></t:RecordQuery></RecordList></Property>"
    + "<Property name='n'><t:NavQuery augment='true' augmentRecordFilter='false' maxRecords='2'>"
    + "<t:DimensionValue id='11' dimensionId='1'/><t:Sort ascending='false'>Name</t:Sort></t:NavQuery></Property>"
    + "<Property name='u'><t:UrlEneQuery maxRecords='1'>N=0</t:UrlEneQuery></Property>"
    + "<Property name='q'><t:NavigationResults/></Property>"
    + "<Property name='rr'><t:RecordsResult recordsPerPage='3'><t:Sort>Name</t:Sort>"
    + "<t:RelevanceRanking>exact</t:RelevanceRanking></t:RecordsResult></Property>"
    + "<Property name='nr'><t:NavigationRefinements><t:DimensionList><t:Dimension id='1'/></t:DimensionList>"
    + "</t:NavigationRefinements></Property>"
    + "<Property name='sp'><t:Supplement><t:Zone>Side</t:Zone><t:Style>Wide</t:Style></t:Supplement></Property>"
    + "<Property name='e'><t:ExampleRecordQueryTag recordSpecPropertyName='Sku' rollupKey='Group'>"
    + "<t:RecordId>A1</t:RecordId></t:ExampleRecordQueryTag></Property>");

  /**
   * Each entry must be refused by a validating parser; the second entry is also parsed directly in
   * templateFactoryValidatesAgainstTheSchemas, so its index matters.
   */
  private static final String[] INVALID = {
      item("<Property name='c'><ContentItem><TemplateId>T</TemplateId><Name>N</Name></ContentItem></Property>"),
      item("<Property name='n'><t:NavQuery limit='2'/></Property>"),
  };

  @Test
  public void validatingManagerAssemblesValidDocument() throws Exception {
    final ENEContentManager manager = new ENEContentManager();
    manager.setValidating(true);

    final ContentItem item = run(manager, VALID, "N=0").getContent();

    // VALID has eleven Property elements (s, b, l, r, n, u, q, rr, nr, sp, e), so turning
    // validation on must not drop any of them.
    assertEquals(11, item.getPropertyList().size());
  }

  @Test
  public void validatingManagerRejectsInvalidDocuments() throws Exception {
    final ENEContentManager manager = new ENEContentManager();
    manager.setValidating(true);
    for (String content : INVALID) {
      try {
        // The fail call below is reached only when run returns normally, so any document that
        // assembles fails the test and names the offending content.
        run(manager, content, "N=0");
        fail("assembled " + content);
      } catch (ContentException expected) {
        // Checking the cause ties the failure to the parser's validation rather than to some other
        // ContentException raised during assembly.
        assertTrue(expected.getCause() instanceof SAXException);
      }
    }
  }

  @Test
  public void templateFactoryValidatesAgainstTheSchemas() throws Exception {
    final DocumentBuilder builder = new XmlUtils().newTemplateDocumentBuilderFactory(true).newDocumentBuilder();
    // A JAXP builder with no error handler reports validation errors without throwing, so the
    // SAXException expected below depends on the handler set here.
    builder.setErrorHandler(new StrictErrorHandler());
    // VALID must parse first on the same builder without any exception before the invalid document
    // is tried.
    builder.parse(new ByteArrayInputStream(VALID.getBytes(StandardCharsets.UTF_8)));
    try {
      builder.parse(new ByteArrayInputStream(INVALID[1].getBytes(StandardCharsets.UTF_8)));
      fail("parsed an invalid document");
    } catch (SAXException expected) {
    }
  }

  /**
   * JAXP's DocumentBuilderFactory.newInstance() is not namespace aware by default, so this factory
   * is the case setDocumentBuilderFactory has to reject.
   */
  @Test(expected = InitializationException.class)
  public void factoryThatIsNotNamespaceAwareIsRefused() throws Exception {
    new ENEContentManager().setDocumentBuilderFactory(DocumentBuilderFactory.newInstance());
  }
}
