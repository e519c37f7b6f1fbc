/*
 * ObjectBox to-many getter that gives the library a BBBizObject's module-data list straight from
 * getBizModules.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

final class BizModDataListAccessor implements ToManyGetter<BBBizObject> {
  @Override
  public List<PTBizModData> getToMany(BBBizObject object) {
    return object.getBizModules();
  }
}
