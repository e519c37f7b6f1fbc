/*
 * Writes PTNotificationObject entities into an ObjectBox store in one put built from five native
 * collect calls. Property IDs are cached from PTNotificationObjectEntityInfo. Sixteen string
 * properties go four per call, each paired with its ID or with 0 when the string is null. The last
 * call carries pushBizId and pushInServer in long slots with PUT_FLAG_COMPLETE, and the returned
 * ID is written back to pushId.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for PTNotificationObject.
 */
public final class PTNotificationObjectCursor extends Cursor<PTNotificationObject> {
    /**
     * Shared accessor for the entity's ID; getId delegates to it.
     */
    private static final PTNotificationObjectEntityInfo.PTNotificationObjectIdGetter idGetter = PTNotificationObjectEntityInfo.idGetter;


    /**
     * Property IDs sent with each value in put. A 0 in their place leaves the slot empty.
     */
    private static final int idPushBizId = PTNotificationObjectEntityInfo.pushBizId.id;
    private static final int idPushBizLayout = PTNotificationObjectEntityInfo.pushBizLayout.id;
    private static final int idPushBizView = PTNotificationObjectEntityInfo.pushBizView.id;
    private static final int idPushBizName = PTNotificationObjectEntityInfo.pushBizName.id;
    private static final int idPushBizSubCategory = PTNotificationObjectEntityInfo.pushBizSubCategory.id;
    private static final int idPushBizIcon = PTNotificationObjectEntityInfo.pushBizIcon.id;
    private static final int idHeader = PTNotificationObjectEntityInfo.header.id;
    private static final int idMessage = PTNotificationObjectEntityInfo.message.id;
    private static final int idContentHTML = PTNotificationObjectEntityInfo.contentHTML.id;
    private static final int idOpenTime = PTNotificationObjectEntityInfo.openTime.id;
    private static final int idSendTime = PTNotificationObjectEntityInfo.sendTime.id;
    private static final int idPushInServer = PTNotificationObjectEntityInfo.pushInServer.id;
    private static final int idType = PTNotificationObjectEntityInfo.type.id;
    private static final int idModId = PTNotificationObjectEntityInfo.modId.id;
    private static final int idLevel = PTNotificationObjectEntityInfo.level.id;
    private static final int idExternalId = PTNotificationObjectEntityInfo.externalId.id;
    private static final int idOpenView = PTNotificationObjectEntityInfo.openView.id;
    private static final int idPushSource = PTNotificationObjectEntityInfo.pushSource.id;

    /**
     * ObjectBox supplies the transaction and native handle, normally through Factory.
     */
    public PTNotificationObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PTNotificationObjectEntityInfo.INSTANCE, boxStore);
    }

    /**
     * Reads the ID through idGetter, without a database call.
     */
    @Override
    public final long getId(PTNotificationObject entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(PTNotificationObject entity) {
        // A null string gets index 0; for example, a null pushBizLayout leaves the first slot
        // empty.
        String pushBizLayout = entity.getPushBizLayout();
        int pushBizLayoutIndex = pushBizLayout != null ? idPushBizLayout : 0;
        String pushBizView = entity.getPushBizView();
        int pushBizViewIndex = pushBizView != null ? idPushBizView : 0;
        String pushBizName = entity.getPushBizName();
        int pushBizNameIndex = pushBizName != null ? idPushBizName : 0;

        String pushBizSubCategory = entity.getPushBizSubCategory();
        int pushBizSubCategoryIndex = pushBizSubCategory != null ? idPushBizSubCategory : 0;
        // Only this call carries PUT_FLAG_FIRST. The later calls use flags 0 and key 0 until the
        // final one.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, pushBizLayoutIndex, pushBizLayout, pushBizViewIndex, pushBizView, pushBizNameIndex, pushBizName, pushBizSubCategoryIndex, pushBizSubCategory);
        String pushBizIcon = entity.getPushBizIcon();
        int pushBizIconIndex = pushBizIcon != null ? idPushBizIcon : 0;
        String header = entity.getHeader();
        int headerIndex = header != null ? idHeader : 0;
        String message = entity.getMessage();
        int messageIndex = message != null ? idMessage : 0;
        String contentHTML = entity.getContentHTML();
        int contentHTMLIndex = contentHTML != null ? idContentHTML : 0;
        collect400000(this.cursor, 0, 0, pushBizIconIndex, pushBizIcon, headerIndex, header, messageIndex, message, contentHTMLIndex, contentHTML);

        String openTime = entity.getOpenTime();
        int openTimeIndex = openTime != null ? idOpenTime : 0;
        String sendTime = entity.getSendTime();
        int sendTimeIndex = sendTime != null ? idSendTime : 0;
        String type = entity.getType();
        int typeIndex = type != null ? idType : 0;
        String modId = entity.getModId();
        int modIdIndex = modId != null ? idModId : 0;
        collect400000(this.cursor, 0, 0, openTimeIndex, openTime, sendTimeIndex, sendTime, typeIndex, type, modIdIndex, modId);

        String level = entity.getLevel();
        int levelIndex = level != null ? idLevel : 0;
        String externalId = entity.getExternalId();
        int externalIdIndex = externalId != null ? idExternalId : 0;
        String openView = entity.getOpenView();
        int openViewIndex = openView != null ? idOpenView : 0;
        String pushSource = entity.getPushSource();
        int pushSourceIndex = pushSource != null ? idPushSource : 0;
        collect400000(this.cursor, 0, 0, levelIndex, level, externalIdIndex, externalId, openViewIndex, openView, pushSourceIndex, pushSource);

        // collect004000 has four long slots. pushBizId fills the first and pushInServer the
        // second, as 1 or 0, while the other two are zeroed. The current pushId is the key;
        // PUT_FLAG_COMPLETE commits the put and returns the ID, a new one when the key is 0.
        long id = collect004000(this.cursor, entity.getPushId(), PUT_FLAG_COMPLETE, idPushBizId, entity.getPushBizId(), idPushInServer, entity.isPushInServer() ? 1L : 0L, 0, 0L, 0, 0L);
        // Writing the ID back makes the next put of this object update it instead of inserting a
        // new one.
        entity.setPushId(id);
        return id;
    }

    /**
     * Lets ObjectBox create a PTNotificationObjectCursor for a transaction when this entity is
     * accessed.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<PTNotificationObject> {
        @Override
        public Cursor<PTNotificationObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PTNotificationObjectCursor(tx, cursor, boxStore);
        }
    }
}
