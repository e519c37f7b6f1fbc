/*
 * Serializes a PTDocumentObject into the ObjectBox store through the native cursor handle held by
 * the base Cursor class. CursorFactory wraps a handle opened inside a transaction in this typed
 * cursor, and getId reads the entity's id through the shared static id getter. put pushes the
 * thirteen string properties across four native calls that together form one put. The first call
 * opens the put, the next two add to it, and the last completes it and returns the stored id,
 * which is then written back onto the entity.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class PTDocumentObjectCursor extends Cursor<PTDocumentObject> {
    /**
     * Gives ObjectBox a way to turn a transaction, a native cursor handle and the store into this
     * typed cursor.
     */
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<PTDocumentObject> {
        @Override
        public Cursor<PTDocumentObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PTDocumentObjectCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Shared by every cursor instance; getId delegates to it instead of calling the entity's
     * getter directly.
     */
    private static final PTDocumentObjectEntityInfo.PTDocumentObjectIdGetter idAccessor = PTDocumentObjectEntityInfo.idGetter;

    /**
     * Property ids are read once from the entity info. Inside put(), a slot id of 0 stands for "no
     * value", so these must stay non-zero for the properties to be written.
     */
    private static final int serverIdIndex = PTDocumentObjectEntityInfo.serverIdProperty.id;
    private static final int documentBizIdIndex = PTDocumentObjectEntityInfo.documentBizIdProperty.id;
    private static final int titleIndex = PTDocumentObjectEntityInfo.titleProperty.id;
    private static final int urlIndex = PTDocumentObjectEntityInfo.urlProperty.id;
    private static final int localPathIndex = PTDocumentObjectEntityInfo.localPathProperty.id;
    private static final int createDateIndex = PTDocumentObjectEntityInfo.createDateProperty.id;
    private static final int sendDateIndex = PTDocumentObjectEntityInfo.sendDateProperty.id;
    private static final int receiveDateIndex = PTDocumentObjectEntityInfo.receiveDateProperty.id;
    private static final int uploadedByIndex = PTDocumentObjectEntityInfo.uploadedByProperty.id;
    private static final int externalIdIndex = PTDocumentObjectEntityInfo.externalIdProperty.id;
    private static final int formIdIndex = PTDocumentObjectEntityInfo.formIdProperty.id;
    private static final int viewIndex = PTDocumentObjectEntityInfo.viewProperty.id;
    private static final int typeIndex = PTDocumentObjectEntityInfo.typeProperty.id;

    /**
     * Passes the shared entity info to the base Cursor, together with the transaction, the native
     * handle and the store.
     */
    public PTDocumentObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PTDocumentObjectEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(PTDocumentObject entity) {
        return idAccessor.getId(entity);
    }

    // Writes the string properties in batches of four (null values are skipped by passing index 0),
    // then stores the remaining property together with the id and returns the resulting id.
    @Override
    public final long put(PTDocumentObject entity) {
        String serverId = entity.getServerId();
        // A null getter result turns the slot id into 0. For example, a null title makes
        // titleIndex 0, so (0, null) is sent and the title is left out, while the other three
        // strings in this call are still written.
        int serverIdIndex = serverId != null ? PTDocumentObjectCursor.serverIdIndex : 0;
        String documentBizId = entity.getDocumentBizId();
        int documentBizIdIndex = documentBizId != null ? PTDocumentObjectCursor.documentBizIdIndex : 0;
        String title = entity.getTitle();
        int titleIndex = title != null ? PTDocumentObjectCursor.titleIndex : 0;
        String urlImage = entity.getUrl();
        int urlIndex = urlImage != null ? PTDocumentObjectCursor.urlIndex : 0;
        // Key 0 and PUT_FLAG_FIRST open the multi-call put; the entity id is not sent until the
        // completing call.
        io.objectbox.Cursor.collect400000(this.cursor, 0, PUT_FLAG_FIRST, serverIdIndex, serverId, documentBizIdIndex, documentBizId, titleIndex, title, urlIndex, urlImage);

        String localPath = entity.getLocalPath();
        int localPathIndex = localPath != null ? PTDocumentObjectCursor.localPathIndex : 0;
        String createDate = entity.getCreateDate();
        int createDateIndex = createDate != null ? PTDocumentObjectCursor.createDateIndex : 0;
        String sendDate = entity.getSendDate();
        int sendDateIndex = sendDate != null ? PTDocumentObjectCursor.sendDateIndex : 0;
        String receiveDate = entity.getReceiveDate();
        int receiveDateIndex = receiveDate != null ? PTDocumentObjectCursor.receiveDateIndex : 0;
        // Flags of 0 mark a middle part of the same put, so this call must stay between the
        // opening call and the completing call.
        io.objectbox.Cursor.collect400000(this.cursor, 0, 0, localPathIndex, localPath, createDateIndex, createDate, sendDateIndex, sendDate, receiveDateIndex, receiveDate);

        String uploadedBy = entity.getUploadedBy();
        int uploadedByIndex = uploadedBy != null ? PTDocumentObjectCursor.uploadedByIndex : 0;
        String externalId = entity.getExternalId();
        int externalIdIndex = externalId != null ? PTDocumentObjectCursor.externalIdIndex : 0;
        String formId = entity.getFormId();
        int formIdIndex = formId != null ? PTDocumentObjectCursor.formIdIndex : 0;
        String view = entity.getView();
        int viewIndex = view != null ? PTDocumentObjectCursor.viewIndex : 0;
        // This is the third batch of four strings, still part of the open put.
        io.objectbox.Cursor.collect400000(this.cursor, 0, 0, uploadedByIndex, uploadedBy, externalIdIndex, externalId, formIdIndex, formId, viewIndex, view);

        String type = entity.getType();
        int typeIndex = type != null ? PTDocumentObjectCursor.typeIndex : 0;

        // The single remaining string goes in the first string slot, and every other slot gets id
        // 0 so nothing else is written. PUT_FLAG_COMPLETE ends the put with the entity's current
        // id as key, and the returned value is the id the store actually used.
        long id = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, typeIndex, type, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the id back lets a later put of the same object update its stored row instead of
        // adding a new one.
        entity.setId(id);
        return id;
    }
}
