package com.midadex.content.support;

import com.midadex.content.InitializationException;

/**
 * The InitializationExceptionFactory provides methods to create various
 * {@link InitializationException} instances.
 */
public class InitializationExceptionFactory {

  /**
   * For creating an {@link InitializationException} when encountering an unexpected
   * tag name from parsing handler-map.xml
   * @param pTagName
   * @return InitializationException
   */
  public static InitializationException forUnexpectedTagName (
    String pTagName) {

    // Produces, for example, "Unexpected tag name while parsing handler-map.xml: Foo".
    StringBuffer message = new StringBuffer();
    message.append("Unexpected tag name while parsing handler-map.xml: ");
    message.append(pTagName);
    
    InitializationException e = new InitializationException(message.toString());
    return e;
  }  

  /**
   * For creating an {@link InitializationException} when encountering an unexpected
   * tag name from parsing handler-map.xml
   * @param pTagName
   * @param pExpectedTagName
   * @return InitializationException
   */
  public static InitializationException forUnexpectedTagName (
    String pTagName, String pExpectedTagName) {

    // Adds the expected name, for example "...: Foo; Expected: Bar".
    StringBuffer message = new StringBuffer();
    message.append("Unexpected tag name while parsing handler-map.xml: ");
    message.append(pTagName);
    message.append("; Expected: ");
    message.append(pExpectedTagName);
    
    InitializationException e = new InitializationException(message.toString());
    return e;
  }  

  /**
   * For creating an {@link InitializationException} from an {@link Exception} that
   * occurs during an initialization operation.  The initialization exception
   * is wrapped around the cause.
   * @param pCause
   * @return InitializationException
   */
  public static InitializationException forGeneralError (
    Exception pCause) {

    // No message of its own is added, so the cause carries all of the detail.
    InitializationException e = new InitializationException(pCause);
    return e;
  }  
    
  /**
   * For creating an {@link InitializationException} when encountering an
   * unexpected node type.
   * @param pNodeType
   * @return InitializationException
   */
  public static InitializationException forUnexpectedNodeType(short pNodeType) {

    StringBuffer message = new StringBuffer();
    message.append("Unexpected node type: ");
    // The DOM node type is shown as its short code, for example 7 for a processing instruction,
    // not as a name.
    message.append(pNodeType);
    
    InitializationException e = new InitializationException(message.toString());
    return e;
  }  
  
  /**
   * For creating an {@link InitializationException} when passed a null DocumentBuilder
   * @return InitializationException
   */
  public static InitializationException forNullDocumentBuilder() {

    // Used when no DocumentBuilder is supplied for parsing handler-map.xml.
    StringBuffer message = new StringBuffer();
    message.append("DocumentBuilder cannot be null");
    
    InitializationException e = new InitializationException(message.toString());
    return e;
  }

  /**
   * For creating an {@link InitializationException} when passed a DocumentBuilder
   * that is not namespace aware
   * @return InitializationException
   */
  public static InitializationException forBadDocumentBuilder() {

    // Namespace awareness is required because tag matching uses local names, which are null
    // without it.
    StringBuffer message = new StringBuffer();
    message.append("DocumentBuilder must be namespace aware");
    
    InitializationException e = new InitializationException(message.toString());
    return e;
  }
}
