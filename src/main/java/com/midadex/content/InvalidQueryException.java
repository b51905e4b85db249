package com.midadex.content;

/**
 * An exception thrown when the query is detected to be invalid prior
 * to further processing.
 */
public class InvalidQueryException
  extends ContentException
{

  // Default constructor.
  // -------------------------------------------------------------------------
  /***
   * Default constructor
   */
  public InvalidQueryException() { }

  // -------------------------------------------------------------------------
  // Publicly available constructors.
  // -------------------------------------------------------------------------
  /***
   * Publicly available constructor
   *
   * @param pMessage The InvalidQueryException's message
   */
  public InvalidQueryException(final String pMessage)
  {
    // Being a ContentException, it is caught by any handler for ContentException.
    super(pMessage);
  }

  /***
   * Publicly available constructor
   *
   * @param pMessage The InvalidQueryException's message
   * @param pCause   The InvalidQueryException's cause
   */
  public InvalidQueryException(final String pMessage,
                               final Throwable pCause)
  {
    // Keeps the underlying failure reachable through getCause().
    super(pMessage, pCause);
  }

  /***
   * Publicly available constructor
   *
   * @param pCause The InvalidQueryException's cause
   */
  public InvalidQueryException(final Throwable pCause)
  {
    // With only a cause, the message comes from the cause's toString().
    super(pCause);
  }

  // -------------------------------------------------------------------------
  // Class fields.
  // -------------------------------------------------------------------------
  /***
   * UID used in serialization of InvalidQueryException objects.
   */
  private static final long serialVersionUID = 1L;
}
