/*
 * Combines the ExpiringData base with the UniqueItem contract, so every concrete subclass must
 * supply its own string id through getUniqueId.
 */
package com.ixlevio.items;

import com.ixlevio.cache.ExpiringData;
import com.ixlevio.common.base.UniqueItem;

/**
 * Cached model that a data manager stores and looks up by its unique id.
 */
public abstract class IdentifiableItem extends ExpiringData implements UniqueItem {

  @Override
  public abstract String getUniqueId();
}
