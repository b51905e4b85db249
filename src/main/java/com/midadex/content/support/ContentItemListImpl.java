package com.midadex.content.support;

import com.midadex.content.ContentException;
import com.midadex.content.ContentExceptionFactory;
import com.midadex.content.ContentItem;
import com.midadex.content.ContentItemList;
import com.midadex.content.assembler.ContentContext;

import java.security.InvalidParameterException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of ContentItemList
 */
public class ContentItemListImpl extends AbstractList implements
  ContentItemList {

  /**
   * The list of Content Items
   */
  private final List mContentItems;

  /**
   * The list type
   */
  private final String mType;

  /**
   * The maximum number of Content Items
   */
  private final int mMaxContentItems;

  /**
   * Construct an instance of a Content Item List.
   * 
   * @param pContentContext The association content context
   * @param pType The type of the content item list
   * @param pMaxContentItems The maximum number of content items that will be added to this content item list
   * @throws ContentException
   */
  public ContentItemListImpl(
    ContentContext pContentContext, String pType, int pMaxContentItems)
    throws ContentException {

    if (null == pType) {
      throw ContentExceptionFactory.forGeneralError(pContentContext,
        "Cannot create a ContentItemList with a null type");
    }

    // Only ContentItem instances are stored, because add and set check the type before writing to
    // this list.
    mContentItems = new ArrayList();
    mType = pType;
    // The maximum is only stored here. add and set in this class do not check it.
    mMaxContentItems = pMaxContentItems;
  }

  /**
   * @see java.util.AbstractList#get(int)
   * @return java.lang.Object
   * @param index int
   */
  public Object get(int index) {

    return mContentItems.get(index);
  }

  /**
   * @see java.util.AbstractList#size()
   * @return int
   */
  public int size() {

    return mContentItems.size();
  }

  /**
   * @see java.util.AbstractList#add(int, java.lang.Object)
   * @param index int
   * @param element java.lang.Object
   * @throws InvalidParameterException if parameter is not instance of {@link com.midadex.content.ContentItem}
   */
  public void add(int index, Object element) {

    // AbstractList routes add(Object) and addAll through this method, so the type check covers
    // every insertion path.
    if (!(element instanceof ContentItem)) {
      throw new InvalidParameterException("Parameter must be of type "
        + ContentItem.class + ": actual='" + (null == element ? null : element.getClass()) + "'");
    }

    mContentItems.add(index, element);
  }

  /**
   * @see java.util.AbstractList#remove(int)
   * @return java.lang.Object
   * @param index int
   */
  public Object remove(int index) {

    // Removal needs no type check, since only ContentItem instances can have been stored.
    return mContentItems.remove(index);
  }

  /**
   * @see java.util.AbstractList#set(int, java.lang.Object)
   * @return java.lang.Object
   * @param index int
   * @param element java.lang.Object
   * @throws InvalidParameterException if parameter is not instance of {@link com.midadex.content.ContentItem}
   */
  public Object set(int index, Object element) {

    // The same type check as add, so a replacement cannot put a non-ContentItem into the list.
    if (!(element instanceof ContentItem)) {
      throw new InvalidParameterException("Parameter must be of type "
        + ContentItem.class + ": actual='" + (null == element ? null : element.getClass()) + "'");
    }
    return mContentItems.set(index, element);
  }

  /**
   * Returns the max number of items allowed
   */
  public int getMaxContentItems() {
    return mMaxContentItems;
  }

  /*
   * @see com.midadex.content.ContentItemList#getType()
   */
  public String getType() {
    return mType;
  }
}
