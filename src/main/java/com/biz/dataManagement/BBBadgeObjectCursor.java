package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BBBadgeObjectCursor extends Cursor<BBBadgeObject> {

	/**
	 * Column indexes are read once at class load.
	 */
	private static final BadgeObjectEntityInfo.BadgeObjectIdGetter idGetter = BadgeObjectEntityInfo.idGetter;
	private static final int badgeNameIndex = BadgeObjectEntityInfo.badgeNameProperty.id;
	private static final int badgeNumberIndex = BadgeObjectEntityInfo.badgeNumberProperty.id;

	public BBBadgeObjectCursor(Transaction transaction, long cursor, BoxStore boxStore) {
		super(transaction, cursor, BadgeObjectEntityInfo.instance, boxStore);
	}

	@Override
	public final long getId(BBBadgeObject entity) {
		return idGetter.getId(entity);
	}

	@Override
	public final long put(BBBadgeObject entity) {
		String title = entity.getBadgeName();
		// A null title is sent with index 0, the same pairing the unused slots use.
		int titleIndex = title != null ? badgeNameIndex : 0;
		// One native call writes the string and the long value; unused slots stay 0 / null
		long id = Cursor.collect313311(this.cursor, entity.getBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, titleIndex, title, 0, null,
				0, null, 0, null, badgeNumberIndex, entity.getBadgeNumber(), 0,
				0L, 0, 0L, 0, 0, 0, 0, 0, 0,
				0, 0.0f, 0, 0.0d);
		// The id from the native call goes back to the entity before it is returned.
		entity.setBoxId(id);
		return id;
	}

	static final class BBBadgeObjectCursorFactory implements CursorFactory<BBBadgeObject> {
		BBBadgeObjectCursorFactory() {
		}

		@Override
		public Cursor<BBBadgeObject> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
			return new BBBadgeObjectCursor(transaction, cursor, boxStore);
		}
	}
}
