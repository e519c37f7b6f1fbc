/*
 * Persists BBFilesObject entities for ObjectBox. The nested Factory creates the cursor, and put
 * writes the single fileName string in one collect call flagged as both first and complete, then
 * copies the returned id onto the entity.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BBFilesObjectCursor extends Cursor<BBFilesObject> {
    private static final BBFilesObjectEntityInfo.BBFilesObjectIdGetter idGetter = BBFilesObjectEntityInfo.idGetter;
    private static final int nameId = BBFilesObjectEntityInfo.fileNameProperty.id;

    public BBFilesObjectCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, BBFilesObjectEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(BBFilesObject entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(BBFilesObject entity) {
        String fileName = entity.getFileName();
        // When fileName is null the slot id becomes 0, which makes the native call ignore the
        // paired value.
        int nameIdProperty = fileName != null ? nameId : 0;
        // Flags 3: first and final chunk in a single call
        long id = Cursor.collect313311(this.cursor, entity.getBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, nameIdProperty, fileName, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // An entity whose box id was 0 receives its newly assigned id here.
        entity.setBoxId(id);
        return id;
    }

    static final class Factory implements CursorFactory<BBFilesObject> {
        @Override
        public Cursor<BBFilesObject> createCursor(Transaction tx, long cursor, BoxStore boxStoreDartPtr) {
            return new BBFilesObjectCursor(tx, cursor, boxStoreDartPtr);
        }
    }
}
