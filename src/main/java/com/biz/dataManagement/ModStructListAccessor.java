/*
 * ObjectBox to-many getter that returns a BBBizObject's module-structure list from
 * getBizModulesStruct.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

final class ModStructListAccessor implements ToManyGetter<BBBizObject> {
  @Override
  public List<BizModStructData> getToMany(BBBizObject object) {
    return object.getBizModulesStruct();
  }
}
