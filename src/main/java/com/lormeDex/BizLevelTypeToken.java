/*
 * Gson type token for PTBizLevelData, used by ElementFormFragment to deserialize element JSON.
 */
package com.lormeDex;

import com.biz.dataManagement.PTBizLevelData;
import com.google.gson.reflect.TypeToken;

class BizLevelTypeToken extends TypeToken<PTBizLevelData> {
    final ElementFormFragment owner;

    BizLevelTypeToken(ElementFormFragment elementFormFragment) {
        owner = elementFormFragment;
    }
}
