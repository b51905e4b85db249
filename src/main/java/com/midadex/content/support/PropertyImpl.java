package com.midadex.content.support;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.Property;

/**
 * An implementation of the {@link com.midadex.content.Property} contract.
 */

public class PropertyImpl implements Property {

  /**
   * The name of this property instance.
   */
  private final String mName;
  
  /**
   * The value of this property instance.
   */
  private final Object mValue;
  
  /**
   * Constructs a Property instance with the given parameters.
   * @param pName The name of the property
   * @param pValue The value of the property
   * @throws ContentException 
   */
  public PropertyImpl(String pName, Object pValue) throws ContentException {
    // Names must be non-null and non-empty, but the value may be null.
    if (null == pName || "".equals(pName)) {
      // A null context is passed because constructing a property has no content context.
      throw ContentExceptionFactory.forGeneralError(null, 
        "Cannot create a property with a null or empty name");
    }
    
    mName = pName;
    mValue = pValue;
  }


  /* (non-Javadoc)
   * @see com.midadex.content.Property#getName()
   */
  public String getName() {
    return mName;
  }

  /* (non-Javadoc)
   * @see com.midadex.content.Property#getValue()
   */
  public Object getValue() {
    return mValue;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {    
    // A null value prints as "null", for example "(Name: a, Value: null)".
    return "(Name: " + mName + ", Value: " + mValue + ")";
  }

}
