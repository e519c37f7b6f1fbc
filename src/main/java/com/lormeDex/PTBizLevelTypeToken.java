/*
 * Gson TypeToken that captures PTBizLevelData as its type; the stored listener is not read here.
 */
package com.lormeDex;

import com.biz.dataManagement.PTBizLevelData;
import com.google.gson.reflect.TypeToken;

class PTBizLevelTypeToken extends TypeToken<PTBizLevelData> {
    final CreateMenuClickListener2 listener;

    PTBizLevelTypeToken(CreateMenuClickListener2 fragment) {
        listener = fragment;
    }
}
