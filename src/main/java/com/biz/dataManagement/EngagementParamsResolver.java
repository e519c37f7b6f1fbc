/*
 * Gives ObjectBox the BBEngagementParams list of a configuration for its to-many relation by
 * returning getParamsObjects().
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToManyGetter;

import java.util.List;

final class EngagementParamsResolver implements ToManyGetter<OneButtonConfigurationData> {
	@Override
	public List<BBEngagementParams> getToMany(OneButtonConfigurationData object)
	{
		return object.getParamsObjects();
	}
}
