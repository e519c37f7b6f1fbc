/*
 * Gson TypeToken subclass whose generic argument captures the PTBizLevelData type.
 */
package app.ui;

import com.biz.dataManagement.PTBizLevelData;
import com.google.gson.reflect.TypeToken;

class LevelTypeToken extends TypeToken<PTBizLevelData> {
    final MenuItemClickListener owner;

    LevelTypeToken(MenuItemClickListener owner) {
        this.owner = owner;
    }
}
