/*
 * ObjectBox to-many getter that hands the library the personal-zone list returned by a
 * BBBizObject's getPzArray.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

final class PersonalZoneListAccessor implements ToManyGetter<BBBizObject> {
  @Override
  public List<BizPersonalZoneObject> getToMany(BBBizObject object) {
    return object.getPzArray();
  }
}
