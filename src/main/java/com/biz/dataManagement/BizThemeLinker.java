/*
 * Gives ObjectBox a BBBizObject's to-one theme relation by returning the ToOne from
 * getThemeObject.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.ToOne;

final class BizThemeLinker implements ToOneGetter<BBBizObject> {

    @Override
    public ToOne<PTBizThemeObject> getToOne(BBBizObject data) {
        return data.getThemeObject();
    }

}
