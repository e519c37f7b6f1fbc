package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes MessagesData in two calls: four strings first, then three strings, two numbers and the
 * id.
 */
public final class MessagesDataCursor extends Cursor<MessagesData> {
    static final class MessagesDataCursorFactory implements CursorFactory<MessagesData> {
        @Override
        public Cursor<MessagesData> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new MessagesDataCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final MessagesDataInfo.MessagesDataIdGetter idGetter = MessagesDataInfo.idGetterFactory;

    private static final int messagesColumnId1 = MessagesDataInfo.bizIdProperty.id;

    private static final int messagesColumnId2 = MessagesDataInfo.customerIdProperty.id;

    private static final int messagesColumnId3 = MessagesDataInfo.timeStampProperty.id;

    private static final int messagesColumnId4 = MessagesDataInfo.directionProperty.id;

    private static final int messagesColumnId5 = MessagesDataInfo.textProperty.id;

    private static final int messagesColumnId6 = MessagesDataInfo.timestampTextProperty.id;

    private static final int messagesColumnId7 = MessagesDataInfo.imageUrlProperty.id;

    private static final int messagesColumnId8 = MessagesDataInfo.newMessageProperty.id;

    private static final int messagesColumnId9 = MessagesDataInfo.customerPicProperty.id;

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
        // Null strings go with column 0, so their slot writes nothing.
        int bizIdOffset = bizId != null ? messagesColumnId1 : 0;
        String customerId = entity.getCustomerId();
        int customerIdOffset = customerId != null ? messagesColumnId2 : 0;
        String direction = entity.getDirection();
        int directionOffset = direction != null ? messagesColumnId4 : 0;
        String text = entity.getText();
        int textOffset = text != null ? messagesColumnId5 : 0;
        // Flag 1 opens the put. The id is sent only in the final call, hence 0L.
        collect400000(cursor, 0L, PUT_FLAG_FIRST, bizIdOffset, bizId, customerIdOffset, customerId, directionOffset, direction, textOffset, text);
        String timestampText = entity.getTimestampText();
        int timestampTextOffset = timestampText != null ? messagesColumnId6 : 0;
        String imageUrl = entity.getImageUrl();
        int imageUrlOffset = imageUrl != null ? messagesColumnId7 : 0;
        String customerPic = entity.getCustomerPic();
        int customerPicOffset = customerPic != null ? messagesColumnId9 : 0;
        // Flag 2 completes the put and returns the id, and an entity id of 0 gets a new one. One
        // string slot is still free. isNewMessage is stored as 1 or 0.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, timestampTextOffset, timestampText, imageUrlOffset, imageUrl,
                customerPicOffset, customerPic, 0, null, messagesColumnId3, entity.getTimeStamp(), messagesColumnId8,
                entity.isNewMessage() ? 1L : 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Written back so a later put updates this row rather than inserting a new one.
        entity.setId(id);
        return id;
    }

}
