package com.midadex.content;

/**
 * A general content exception.
 */
public class ContentException
  extends Exception
{
  // -------------------------------------------------------------------------
  // Default constructor.
  // -------------------------------------------------------------------------

  /***
   * Default constructor
   */
  public ContentException() { }

  // -------------------------------------------------------------------------
  // Publicly available constructors.
  // -------------------------------------------------------------------------

  /***
   * Publicly available constructor
   *
   * @param pMessage The content exception's message
   */
  public ContentException(final String pMessage)
  {
    // The message becomes getMessage(); the cause stays null until initCause is called.
    super(pMessage);
  }

  /***
   * Publicly available constructor
   *
   * @param pMessage The content exception's message
   * @param pCause   The content exception's cause
   */
  public ContentException(final String pMessage, final Throwable pCause)
  {
    // Keeps the cause so callers can unwrap the lower-level failure through getCause().
    super(pMessage, pCause);
  }

  /***
   * Publicly available constructor
   *
   * @param pCause The content exception's cause
   */
  public ContentException(final Throwable pCause)
  {
    // With only a cause, the message is taken from the cause's toString(), or stays null when the
    // cause is null.
    super(pCause);
  }

  // -------------------------------------------------------------------------
  // Class fields.
  // -------------------------------------------------------------------------

  private static final long serialVersionUID = 1L;

}

/********************************** End File **********************************/
