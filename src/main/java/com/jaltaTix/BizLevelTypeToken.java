/*
 * Gson type token for PTBizLevelData that also keeps a reference to the fragment that created it.
 */
package com.jaltaTix;

import com.biz.dataManagement.PTBizLevelData;
import com.google.gson.reflect.TypeToken;

class BizLevelTypeToken extends TypeToken<PTBizLevelData> {
	final BizInfoFragment owner;
	
	BizLevelTypeToken(BizInfoFragment owner){
		this.owner = owner;
	}
}
