/*
 * Gson TypeToken for PTBizLevelData that also carries a LevelClickHandler reference set at
 * construction.
 */
package com.jaltaTix;

import com.biz.dataManagement.PTBizLevelData;
import com.google.gson.reflect.TypeToken;

class LevelDataTypeToken extends TypeToken<PTBizLevelData> {
    final LevelClickHandler handler;

    LevelDataTypeToken(LevelClickHandler handler) {
        this.handler = handler;
    }
}
