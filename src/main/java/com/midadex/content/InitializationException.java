package com.midadex.content;

/**
 * An initialization exception.
 */
public class InitializationException
  extends Exception
{
  // -------------------------------------------------------------------------
  // Default constructor.
  // -------------------------------------------------------------------------

  /***
   * Default constructor
   */
  public InitializationException() { }

  // -------------------------------------------------------------------------
  // Publicly available constructors.
  // -------------------------------------------------------------------------

  /***
   * Publicly available constructor
   *
   * @param pMessage The initialization exception's message
   */
  public InitializationException(final String pMessage)
  {
    // The message becomes getMessage(); no cause is attached.
    super(pMessage);
  }

  /***
   * Publicly available constructor
   *
   * @param pMessage The initialization exception's message
   * @param pCause   The initialization exception's cause
   */
  public InitializationException(final String pMessage,
                                 final Throwable pCause)
  {
    // Keeps the underlying failure, such as a parser or IO error, reachable through getCause().
    super(pMessage, pCause);
  }

  /***
   * Publicly available constructor
   *
   * @param pCause The initialization exception's cause
   */
  public InitializationException(final Throwable pCause)
  {
    // With only a cause, the message comes from the cause's toString(), or stays null when the
    // cause is null.
    super(pCause);
  }

  // -------------------------------------------------------------------------
  // Class fields.
  // -------------------------------------------------------------------------

  private static final long serialVersionUID = -2117312525630500789L;

}

/********************************** End File **********************************/
