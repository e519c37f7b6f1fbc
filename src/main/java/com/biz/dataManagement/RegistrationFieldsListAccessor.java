/*
 * ObjectBox to-many getter that returns the registration field list a BBBizObject gives from
 * getBizFields.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

final class RegistrationFieldsListAccessor implements ToManyGetter<BBBizObject> {
  @Override
  public List<BizRegistrationFieldsData> getToMany(BBBizObject object) {
    return object.getBizFields();
  }
}
