/*
 * Persists BBFieldsObject entities for ObjectBox. The store builds this cursor through the nested
 * Factory. put packs the two nullable string properties into one native collect call that both
 * starts and completes the write, then stores the returned id back on the entity so the object and
 * its record stay paired.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BBFieldsObjectCursor extends Cursor<BBFieldsObject> {
    /**
     * Ids are read once from the entity info at class load.
     */
    private static final BBFieldsObjectEntityInfo.BBFieldsObjectIdGetter idGetter = BBFieldsObjectEntityInfo.idGetter;
    private static final int labelId = BBFieldsObjectEntityInfo.labelIdProperty.id;
    private static final int dbFieldId = BBFieldsObjectEntityInfo.dbFieldProperty.id;

    public BBFieldsObjectCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, BBFieldsObjectEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(BBFieldsObject entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(BBFieldsObject entity) {
        String label = entity.getLabel();
        // A property id of 0 marks the slot as unused, so a null label is skipped instead of
        // written. The same test guards dbField on the next lines.
        int labelIndex = label != null ? labelId : 0;
        String dbField = entity.getDbField();
        int dbFieldIndex = dbField != null ? dbFieldId : 0;
        // Flags 3: first and final chunk in a single call
        long id = Cursor.collect313311(this.cursor, entity.getBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, labelIndex, label, dbFieldIndex, dbField, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // An entity whose box id was 0 receives its newly assigned id here; a later put of the
        // same object then targets this record.
        entity.setBoxId(id);
        return id;
    }

    static final class Factory implements CursorFactory<BBFieldsObject> {
        @Override
        public Cursor<BBFieldsObject> createCursor(Transaction tx, long cursor, BoxStore boxStoreDartPtr) {
            return new BBFieldsObjectCursor(tx, cursor, boxStoreDartPtr);
        }
    }
}
