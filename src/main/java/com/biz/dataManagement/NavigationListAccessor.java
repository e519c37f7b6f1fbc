/*
 * ObjectBox to-many getter giving the library a BBBizObject's navigation objects exactly as
 * getBizNavigationObjects returns them.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

final class NavigationListAccessor implements ToManyGetter<BBBizObject> {
  @Override
  public List<BizNavigationObject> getToMany(BBBizObject object) {
    return object.getBizNavigationObjects();
  }
}
