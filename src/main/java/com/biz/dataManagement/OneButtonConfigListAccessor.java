/*
 * ObjectBox to-many getter returning the OneButtonConfigurationData list that a BBBizObject gives
 * from getEngagementData.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

final class OneButtonConfigListAccessor implements ToManyGetter<BBBizObject> {
  @Override
  public List<OneButtonConfigurationData> getToMany(BBBizObject object) {
    return object.getEngagementData();
  }
}
