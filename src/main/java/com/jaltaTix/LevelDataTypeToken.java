package com.jaltaTix;

import com.biz.dataManagement.PTBizLevelData;
import com.google.gson.c.a_2;

/**
 * Fixes PTBizLevelData as its superclass type argument and holds the given handler.
 */
class LevelDataTypeToken extends a_2<PTBizLevelData> {
    final LevelClickHandler handler;

    LevelDataTypeToken(LevelClickHandler handler) {
        this.handler = handler;
    }
}
