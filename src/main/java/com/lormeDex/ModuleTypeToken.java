/*
 * Gson TypeToken subclass that yields the PTBizModData type for deserialization; the owner
 * reference plays no part in the type.
 */
package com.lormeDex;

import com.biz.dataManagement.PTBizModData;
import com.google.gson.reflect.TypeToken;

// Type token for PTBizModData
class ModuleTypeToken  extends TypeToken<PTBizModData> {
    final CreateContentListener owner;
    ModuleTypeToken(CreateContentListener owner) {this.owner = owner;}
}
