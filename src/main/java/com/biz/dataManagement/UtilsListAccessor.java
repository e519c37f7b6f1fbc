/*
 * ObjectBox to-many getter that returns the BBUtilsObject list a BBBizObject gives from getTabbar.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

final class UtilsListAccessor implements ToManyGetter<BBBizObject> {
  @Override
  public List<BBUtilsObject> getToMany(BBBizObject object) {
    return object.getTabbar();
  }
}
