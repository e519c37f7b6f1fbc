/*
 * ObjectBox metadata for MessagesData: ten properties with their ordinals and model ids, the
 * entity id 33, and the cursor factory and id getter the library calls to store and identify
 * messages. The shared INSTANCE is built before the properties because each Property takes it as
 * its owner.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MessagesDataInfo implements EntityInfo<MessagesData> {
	public static final Class<MessagesData> entityClass = MessagesData.class;
	public static final CursorFactory<MessagesData> cursorFactory = new MessagesDataCursor.MessagesDataCursorFactory();
	static final MessagesDataIdGetter idGetterFactory = new MessagesDataIdGetter();
	public static final MessagesDataInfo INSTANCE = new MessagesDataInfo();

	/**
	 * messageID is the id property. The library reads its value through MessagesDataIdGetter,
	 * which calls MessagesData.getId().
	 */
	public static final Property<MessagesData> idProperty = new Property<>(INSTANCE, 0, 1, Long.TYPE, "messageID", true, "messageID");
	/**
	 * Model ids are not in ordinal order here: bizId is ordinal 1 but id 9, and messageDir is
	 * ordinal 4 but id 2. An id therefore cannot be worked out from a property's place in
	 * allProperties.
	 */
	public static final Property<MessagesData> bizIdProperty = new Property<>(INSTANCE, 1, 9, String.class, "bizId");
	public static final Property<MessagesData> customerIdProperty = new Property<>(INSTANCE, 2, 7, String.class, "messageCustID");
	/**
	 * timeStamp is stored as a long. messageTimeStamp, at ordinal 6, is a separate String column.
	 */
	public static final Property<MessagesData> timeStampProperty = new Property<>(INSTANCE, 3, 10, Long.TYPE, "timeStamp");
	public static final Property<MessagesData> directionProperty = new Property<>(INSTANCE, 4, 2, String.class, "messageDir");
	public static final Property<MessagesData> textProperty = new Property<>(INSTANCE, 5, 3, String.class, "messageText");
	public static final Property<MessagesData> timestampTextProperty = new Property<>(INSTANCE, 6, 4, String.class, "messageTimeStamp");
	public static final Property<MessagesData> imageUrlProperty = new Property<>(INSTANCE, 7, 5, String.class, "messageImageUrl");
	/**
	 * newMessage is the only boolean property of this entity.
	 */
	public static final Property<MessagesData> newMessageProperty = new Property<>(INSTANCE, 8, 6, Boolean.TYPE, "newMessage");
	public static final Property<MessagesData> customerPicProperty = new Property<>(INSTANCE, 9, 8, String.class, "messageCustPic");
	public static final Property<MessagesData>[] allProperties;

	public static final Property<MessagesData> primaryKeyProperty;

	static {
		// Filled in a static block placed after every property initializer, so none of the entries
		// is null. primaryKeyProperty refers to the same idProperty object.
		allProperties = new Property[]{idProperty, bizIdProperty, customerIdProperty, timeStampProperty, directionProperty, textProperty,
				timestampTextProperty, imageUrlProperty, newMessageProperty, customerPicProperty};
		primaryKeyProperty = idProperty;
	}

	@Override
	public Property<MessagesData>[] getAllProperties() {
		return allProperties;
	}

	@Override
	public Class<MessagesData> getEntityClass() {
		return entityClass;
	}

	@Override
	public CursorFactory<MessagesData> getCursorFactory() {
		return cursorFactory;
	}

	@Override
	public IdGetter<MessagesData> getIdGetter() {
		return idGetterFactory;
	}

	@Override
	public int getEntityId() {
		return 33;
	}

	@Override
	public String getEntityName() {
		return "MessagesData";
	}

	@Override
	public String getDbName() {
		return "MessagesData";
	}

	static final class MessagesDataIdGetter implements IdGetter<MessagesData> {
		MessagesDataIdGetter() {
		}

		@Override
		public long getId(MessagesData data) {
			return data.getId();
		}
	}
}
