/*
 * A raw List that adds a type string and a maximum item count.
 */
package com.midadex.content;

import java.util.List;

public interface ContentItemList extends List {

  String getType();

  int getMaxContentItems();

}
