/*
 * Writes FriendObject entities into ObjectBox through a single native collect call per object,
 * using column ids taken from FriendObjectInfo, while a nested factory creates these cursors for a
 * transaction.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class FriendObjectCursor extends Cursor<FriendObject> {

	private final static FriendObjectInfo.FriendObjectIdGetter idGetter = FriendObjectInfo.idGetter;
	private final static int frBizIdColumn = FriendObjectInfo.frBizIdProperty.id;
	private final static int nameColumn = FriendObjectInfo.nameProperty.id;
	private final static int registrationDateColumn = FriendObjectInfo.registrationDateProperty.id;
	private final static int earnedPointsColumn = FriendObjectInfo.earnedPointsProperty.id;

	@Override
	public final long getId(FriendObject object) {
		return idGetter.getId(object);
	}

	public FriendObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, FriendObjectInfo.entityInfo, boxStore);
	}

	// Writes the entity and stores the returned id on it
	@Override
	public final long put(FriendObject entity) {
		String frBizId = entity.getFrBizId();
		// A null string is sent with property index 0, which leaves that column out of the write;
		// name and registrationDate are handled the same way.
		int propertyIndexfrBizId = frBizId != null ? frBizIdColumn : 0;
		String name = entity.getName();
		int propertyIndexname = name != null ? nameColumn : 0;
		String registrationDate = entity.getRegistrationDate();
		int propertyIndexregistrationDate = registrationDate != null ? registrationDateColumn : 0;
		// The collect313311 slots take three strings, one byte array, three longs, three ints, a
		// float and a double; unused slots get index 0, and earnedPoints fills the first long
		// slot. The two flags mark this call as both the first and the last for the object.
		long pk = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, propertyIndexfrBizId, frBizId,
				propertyIndexname, name, propertyIndexregistrationDate, registrationDate, 0, null,
				earnedPointsColumn, entity.getEarnedPoints(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0);
		entity.setId(pk);
		return pk;
	}

	/**
	 * Creates FriendObjectCursor instances.
	 */
	static final class FriendObjectCursorFactory implements CursorFactory<FriendObject> {
		@Override
		public Cursor<FriendObject> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
			return new FriendObjectCursor(tx, cursorHandle, boxStoreForEntities);
		}
	}
}
