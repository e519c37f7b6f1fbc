package com.biz.dataManagement;

import io.objectbox.a.h_2;
import io.objectbox.relation.ToOne;

/**
 * Hands back the theme relation held by the given BBBizObject.
 */
final class BizThemeLinker implements h_2<BBBizObject> {

    @Override
    public ToOne<PTBizThemeObject> b(BBBizObject data) {
        return data.getThemeObject();
    }

}
