/*
 * Runs ExampleContentQuery.main against the sample index and checks what it prints; the index path
 * is taken relative to the working directory.
 */
package com.midadex.content.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ExampleContentQueryTest {

  @Test
  public void printsTheAssembledItemOfTheSampleIndex() throws Exception {
    final String output = run("stubs/sample-index.xml", "Home");

    assertTrue(output, output.startsWith("ContentItem type=Page templateId=HomePage name=Home\n"));
    // Records sit four spaces deep under their property name, each printed with its property map.
    assertTrue(output, output.contains("  cameras:\n    Record 5 {Name=Reflex 1, Sku=R1, Family=Reflex}\n"
        + "    Record 2 {Name=Compact 200, Sku=C200, Family=Compact}\n  lenses:\n"));
    assertTrue(output, output.contains("  families:\n    Aggregate Compact\n"));
  }

  @Test
  public void saysWhenTheZoneHasNoContentOrArgumentsAreMissing() throws Exception {
    assertEquals("Rule zone Side has no content\n", run("stubs/sample-index.xml", "Side"));
    assertTrue(run().startsWith("usage: "));
  }

  private static String run(String... pArgs) throws Exception {
    final PrintStream out = System.out;
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Output is captured as UTF-8 and decoded the same way, and the finally block restores
    // System.out even when main throws.
    System.setOut(new PrintStream(printed, true, "UTF-8"));
    try {
      ExampleContentQuery.main(pArgs);
    } finally {
      System.setOut(out);
    }
    // Platform line separators become \n so the expected strings hold on any system.
    return printed.toString(StandardCharsets.UTF_8.name()).replace(System.lineSeparator(), "\n");
  }
}
