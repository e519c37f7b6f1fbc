/*
 * Gson TypeToken that captures PTBizLevelData as its generic type; this class never reads its
 * stored listener.
 */
package com.lormeDex;

import com.biz.dataManagement.PTBizLevelData;
import com.google.gson.reflect.TypeToken;

class PTBizLevelTypeTokenB extends TypeToken<PTBizLevelData> {
    final CreateMenuClickListener listener;

    PTBizLevelTypeTokenB(CreateMenuClickListener createmenuclicklistener) {
        listener = createmenuclicklistener;
    }
}
