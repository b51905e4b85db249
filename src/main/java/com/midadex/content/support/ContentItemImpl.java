package com.midadex.content.support;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.ContentItem;
import com.midadex.content.Property;
import com.midadex.content.assembler.ContentContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An embeddable implementation of Content Item.
 */
public class ContentItemImpl implements
  ContentItem {

  private final String mTemplateType;
  private final String mTemplateId;
  private final String mName;
  /**
   * <code>Map</code> of Properties, keyed from the property name to 
   * {@link com.midadex.content.Property}.    
   */
  private final Map mPropertyMap;  
  /**
   * <code>List</code> of Property objects in the order they were added.
   */
  private final List mPropertyList;
  // these next two are wrappers to the mPropertyMap & mPropertyList and are published internally
  // they are unmodifiable views on the collections to ensure client code uses the 
  // add() method on the encapsulating ContentItemImpl instance
  private final Map mImmutablePropertyMap;
  private final List mImmutablePropertyList;  
  
  /**
   * Construct an instance of a content item.
   * @param pContentContext The association ContentContext
   * @param pTemplateType The templateType of the item instance.
   * @param pTemplateId The templateId of the item instance.
   * @param pName The name of the item instance.
   * @throws ContentException
   */
  public ContentItemImpl(
    ContentContext pContentContext, String pTemplateType, String pTemplateId, String pName) 
    throws ContentException {
   
    // Checks run in the order name, template type, template id, and only the first null found is
    // reported.
    if (null == pName) {
      throw ContentExceptionFactory.forGeneralError(pContentContext, 
        "Cannot create a ContentItem with a null name");
    } else if (null == pTemplateType) {
      throw ContentExceptionFactory.forGeneralError(pContentContext, 
        "Cannot create a ContentItem with a null template type");
    } else if (null == pTemplateId) {
      throw ContentExceptionFactory.forGeneralError(pContentContext, 
        "Cannot create a ContentItem with a null template id");
    }
    
    mTemplateType = pTemplateType;
    mTemplateId = pTemplateId;
    mName = pName;
    // Properties are keyed by name. This map is the only lookup path for getProperty.
    mPropertyMap = new HashMap(13);
    mPropertyList = new LinkedList();
    mImmutablePropertyMap = Collections.unmodifiableMap(mPropertyMap);
    mImmutablePropertyList = Collections.unmodifiableList(mPropertyList);
  }

  /*
   *  (non-Javadoc)
   * @see com.midadex.content.ContentItem#getTemplateType()
   */
  public String getTemplateType() {
    return mTemplateType;
  }
  
  /*
   *  (non-Javadoc)
   * @see com.midadex.content.ContentItem#getTemplateId()
   */
  public String getTemplateId() {
    return mTemplateId;
  }
  
  /*
   * (non-Javadoc)
   * @see com.midadex.content.ContentItem#getName()
   */
  public String getName() {
    return mName;
  }
  
  /*
   * (non-Javadoc)
   * @see com.midadex.content.ContentItem#addProperty(com.midadex.content.Property)
   */
  public void addProperty(Property pProperty) {
    
    if (null == pProperty) {
      throw new IllegalArgumentException("pProperty cannot be null");
    }
    
    // A duplicate name replaces the map entry, but the list keeps both entries. getProperty then
    // returns the latest property, while iteration still shows every property added.
    mPropertyMap.put(pProperty.getName(), pProperty);
    mPropertyList.add(pProperty);
  }

  /*
   * (non-Javadoc)
   * @see com.midadex.content.ContentItem#getProperty(java.lang.String)
   */
  public Property getProperty(String pKey) {
    
    // A null key is rejected here, even though a HashMap would simply return null for it.
    if (null == pKey) {
      throw new IllegalArgumentException("pKey cannot be null");
    }
    return (Property)mPropertyMap.get(pKey);
  }
  
  /*
   * (non-Javadoc)
   * @see com.midadex.content.ContentItem#iterator()
   */
  public Iterator iterator() {
    // Iterates in insertion order over the backing list itself, not over the unmodifiable view.
    return mPropertyList.listIterator();
  }

  /*
   * (non-Javadoc)
   * @see com.midadex.content.ContentItem#getPropertyMap()
   */
  public Map getPropertyMap() { 
    // The view is live, so properties added later through addProperty appear in maps that were
    // returned earlier.
    return mImmutablePropertyMap;
  }

  /*
   * (non-Javadoc)
   * @see com.midadex.content.ContentItem#getPropertyList()
   */
  public List getPropertyList() { 
    return mImmutablePropertyList; 
  }
}
