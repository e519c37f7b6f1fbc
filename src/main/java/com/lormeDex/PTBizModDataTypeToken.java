/*
 * A Gson TypeToken subclass that captures PTBizModData as its type and also holds an
 * AdminPreviewFormFragment reference.
 */
package com.lormeDex;

import com.biz.dataManagement.PTBizModData;
import com.google.gson.reflect.TypeToken;

class PTBizModDataTypeToken extends TypeToken<PTBizModData> {
	final AdminPreviewFormFragment owner;
	
	PTBizModDataTypeToken(final AdminPreviewFormFragment owner) {
		this.owner = owner;	
	}
}
