/*
 * Writes MessagesData entities into ObjectBox, using the property ids from MessagesDataInfo as
 * column numbers. put sends seven strings and two scalars in two native calls: the first opens the
 * record, and the second closes it and returns the id, which is then set on the entity.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MessagesDataCursor extends Cursor<MessagesData> {
    static final class MessagesDataCursorFactory implements CursorFactory<MessagesData> {
        @Override
        public Cursor<MessagesData> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new MessagesDataCursor(tx, cursor, boxStoreForEntities);
        }
    }

    /**
     * Shared id reader from MessagesDataInfo; getId delegates to it.
     */
    private static final MessagesDataInfo.MessagesDataIdGetter idGetter = MessagesDataInfo.idGetterFactory;

    private static final int bizIdColumn = MessagesDataInfo.bizIdProperty.id;

    private static final int customerIdColumn = MessagesDataInfo.customerIdProperty.id;

    private static final int timeStampColumn = MessagesDataInfo.timeStampProperty.id;

    private static final int directionColumn = MessagesDataInfo.directionProperty.id;

    private static final int textColumn = MessagesDataInfo.textProperty.id;

    private static final int timestampTextColumn = MessagesDataInfo.timestampTextProperty.id;

    private static final int imageUrlColumn = MessagesDataInfo.imageUrlProperty.id;

    private static final int newMessageColumn = MessagesDataInfo.newMessageProperty.id;

    private static final int customerPicColumn = MessagesDataInfo.customerPicProperty.id;

    public MessagesDataCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, MessagesDataInfo.INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(MessagesData entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(MessagesData entity) {
        // Four strings first; the last call writes the remaining strings and scalars and completes the put
        String bizId = entity.getBizId();
        // A null string gets column 0 and is skipped, so a message with no text or no image URL
        // stores no value for that field.
        int bizIdOffset = bizId != null ? bizIdColumn : 0;
        String customerId = entity.getCustomerId();
        int customerIdOffset = customerId != null ? customerIdColumn : 0;
        String direction = entity.getDirection();
        int directionOffset = direction != null ? directionColumn : 0;
        String text = entity.getText();
        int textOffset = text != null ? textColumn : 0;
        collect400000(cursor, 0L, PUT_FLAG_FIRST, bizIdOffset, bizId, customerIdOffset, customerId, directionOffset, direction, textOffset, text);
        String timestampText = entity.getTimestampText();
        int timestampTextOffset = timestampText != null ? timestampTextColumn : 0;
        String imageUrl = entity.getImageUrl();
        int imageUrlOffset = imageUrl != null ? imageUrlColumn : 0;
        String customerPic = entity.getCustomerPic();
        int customerPicOffset = customerPic != null ? customerPicColumn : 0;
        // The last three strings fill the string slots, and the byte-array slot stays unused; the
        // long slots hold the timestamp and the new-message flag, stored as 1 for true and 0 for
        // false, while the int, float and double slots are unused.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, timestampTextOffset, timestampText, imageUrlOffset, imageUrl,
                customerPicOffset, customerPic, 0, null, timeStampColumn, entity.getTimeStamp(), newMessageColumn,
                entity.isNewMessage() ? 1L : 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Stores the assigned id on the entity; an incoming id of 0 receives a new one from the
        // store.
        entity.setId(id);
        return id;
    }

}
