package com.midadex.content.assembler;

import com.midadex.content.ContentException;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * A content context contains everything required to parse, evaluate, and
 * create normalized content.  The content context must be pre-constructed and passed to the builders (i.e.,
 * ContentAssemblers) that compose the content building process.
 */
public class ContentContext {

  // -------------------------------------------------------------------------
  // Public methods.
  // -------------------------------------------------------------------------

  /***
   * Constructor for a content context.
   *
   * @param pContentAssembler the non-null content builder
   * @param pContentResourceLocator the non-null content resource locator
   * @throws ContentException if either any specified parameter is null
   */
  public ContentContext(final ContentAssembler pContentAssembler,
                        final ContentResourceLocator pContentResourceLocator)
      throws ContentException
  {
    // Both collaborators are checked up front so the getters can promise non-null values.
    if (null == pContentAssembler) {
      throw new ContentException("Cannot create an evaluation context with a null ContentAssembler");
    }
    if (null == pContentResourceLocator) {
      throw new ContentException("Cannot create an evaluation context with a null ContentResourceLocator");
    }

    // A fresh stack and map for each context: cycle detection and error prefixes apply to one
    // assembly run, and the context should not be shared between threads.
    mContentResourceStack = new Stack();
    mContentResources = new HashMap();
    mContentItemStack = new Stack();
    mContentAssembler = pContentAssembler;
    mContentResourceLocator = pContentResourceLocator;
  }

  /***
   * Gets the content builder (i.e., a content assembler object that builds the content item).
   *
   * @return the non-null content assembler
   */
  public ContentAssembler getContentAssembler() {
    return mContentAssembler;
  }

  /***
   * Gets the content resource locator.
   *
   * @return the non-null content resource locator
   */
  public ContentResourceLocator getContentResourceLocator() {
    return mContentResourceLocator;
  }

  /***
   * Gets the local property name.
   *
   * @return the local property name
   */
  public String getLocalPropertyName() {
    // Null until set by setLocalPropertyName.
    return mLocalPropertyName;
  }

  /***
   * Sets the local property name.
   *
   * @param pLocalPropertyName the local property name
   */
  public void setLocalPropertyName(final String pLocalPropertyName) {
    mLocalPropertyName = pLocalPropertyName;
  }

  /***
   * Gets the content resources
   *
   * @return the non-null content resources
   */
  public Map getContentResources() {
    // Map from resource identifier to the resources now being assembled; returned live, so changes
    // by callers affect cycle detection.
    return mContentResources;
  }

  /***
   * Gets the current content resource stack.  The resource on the top of the stack
   * always represents the content resource currently being evaluated.
   *
   * @return the non-null current content resource stack
   */
  public Stack getContentResourceStack() {
    // Returned live; a push without a matching pop changes which resource later errors name.
    return mContentResourceStack;
  }

  /***
   * Gets the current content item stack.
   *
   * @return the non-null current content item stack
   */
  public Stack getContentItemStack() {
    // Created empty and returned live; this class itself never pushes onto it.
    return mContentItemStack;
  }

  // -------------------------------------------------------------------------
  // Instance fields.
  // -------------------------------------------------------------------------

  private final ContentAssembler mContentAssembler;
  /**
   * Final and checked in the constructor, so it is never null.
   */
  private final ContentResourceLocator mContentResourceLocator;
  private String mLocalPropertyName;
  private Stack mContentResourceStack;
  private Map mContentResources;
  private Stack mContentItemStack;

}
