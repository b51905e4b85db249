/*
 * Builds ContentException objects whose message starts with a prefix naming a rule, "For rule [id]
 * : ", followed by the detail of the problem. Each factory method returns the exception rather
 * than throwing it, so callers write "throw ContentExceptionFactory.forX(...)". The overloads that
 * take a context name the resource on top of its resource stack. The overload that takes a
 * resource names that resource directly.
 */
package com.midadex.content;

import com.midadex.content.assembler.ContentContext;
import com.midadex.content.assembler.ContentResource;

/**
 * ContentException factory.
 */
public class ContentExceptionFactory
{
  /**
   * Example: with "a.xml" on top of the stack, an expected "ContentItem" and a received "Item",
   * the message is "For rule [a.xml] : Bad tag name; expected ContentItem; received Item".
   */
  public static ContentException forUnexpectedTagName(
    final ContentContext pContentContext,
    final String pTagName,
    final String pExpectedTagName )
  {
    final StringBuffer message = makeExceptionPrefix(pContentContext);
    message.append( "Bad tag name; expected " );
    message.append( pExpectedTagName );
    message.append( "; received " );
    message.append( pTagName );
    final ContentException e =
      new ContentException( message.toString() );

    return e;
  }

  /**
   * The message names only the received tag, with no expected one.
   */
  public static ContentException forUnexpectedTagName(
    final ContentContext pContentContext,
    final String pTagName)
  {
    final StringBuffer message = makeExceptionPrefix(pContentContext);
    message.append( "Unexpected tag name: " );
    message.append( pTagName );
    final ContentException e =
      new ContentException( message.toString() );

    return e;
  }

  public static ContentException forUnexpectedNodeType(
    final ContentContext pContentContext,
    final short pNodeType)
  {
    final StringBuffer message = makeExceptionPrefix(pContentContext);
    message.append( "Unexpected node type: " );
    // The short is appended as its decimal value, not as the name of a DOM node type.
    message.append( pNodeType );
    final ContentException e =
      new ContentException( message.toString() );

    return e;
  }

  public static ContentException forBadContentContext(
    final ContentContext pContentContext)
  {
    final StringBuffer message = makeExceptionPrefix(pContentContext);
    message.append( "Bad evaluation context" );
    final ContentException e =
      new ContentException( message.toString() );

    return e;
  }

  public static ContentException forGeneralError(
    final ContentContext pContentContext,
    final Exception pCause )
  {
    // The message is the prefix alone, so the detail is found only in the cause.
    final StringBuffer message = makeExceptionPrefix(pContentContext);
    final ContentException e =
      new ContentException( message.toString(), pCause );

    return e;
  }

  public static ContentException forGeneralError(
    final ContentResource pContentResource,
    final Exception pCause )
  {
    // Needs no context, so it can be used where only the resource is at hand.
    final StringBuffer message = makeExceptionPrefix(pContentResource);
    final ContentException e =
      new ContentException( message.toString(), pCause );

    return e;
  }

  public static ContentException forGeneralError(
    final ContentContext pContentContext,
    final String pMessage )
  {
    final StringBuffer message = makeExceptionPrefix(pContentContext);
    // StringBuffer.append writes a null message as the text "null".
    message.append(pMessage);
    final ContentException e =
      new ContentException( message.toString() );

    return e;
  }

  /***
   * Builds the message prefix from the resource on top of the context's resource stack.
   */
  private static StringBuffer makeExceptionPrefix(
    final ContentContext pContentContext )
  {
    // Stays null when no context is given or its stack is empty; the overload below then falls
    // back to "(undefined)".
    ContentResource resource = null;

    // Before assembly starts no resource has been pushed, and the prefix then names none.
    if (null != pContentContext && !pContentContext.getContentResourceStack().isEmpty()) {
      resource = (ContentResource) pContentContext.getContentResourceStack().peek();
    }

    return makeExceptionPrefix( resource );
  }

  /***
   * Builds the message prefix naming the given resource.
   */
  private static StringBuffer makeExceptionPrefix(
    final ContentResource pContentResource )
  {
    final StringBuffer prefix = new StringBuffer();
    String id = "(undefined)";

    if (null != pContentResource) {
      // A null identifier is appended as the text "null".
      id = pContentResource.getIdentifier();
    }

    prefix.append( "For rule [" );
    prefix.append( id );
    prefix.append( "] : " );

    // The buffer ends after ": ", so each caller appends its own detail.
    return prefix;
  }
}

/********************************** End File **********************************/
