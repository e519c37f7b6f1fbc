/*
 * Writes BizPersonalZoneObject into ObjectBox in a single native call, because its two string
 * properties fit in one collect313311 call. The id returned is written back to the entity.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "BizPersonalZoneObject".
 */
public final class BizPersonalZoneObjectCursor extends Cursor<BizPersonalZoneObject> {
    /**
     * Shared id getter; getId below only delegates to it.
     */
    private final static BizPersonalZoneObjectEntityInfo.BizPersonalZoneObjectIdGetter idGetter = BizPersonalZoneObjectEntityInfo.__ID_GETTER;
    private final static int typeId = BizPersonalZoneObjectEntityInfo.type.id;
    private final static int labelId = BizPersonalZoneObjectEntityInfo.label.id;

    public BizPersonalZoneObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BizPersonalZoneObjectEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BizPersonalZoneObject entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(BizPersonalZoneObject entity) {
        String type = entity.getType();
        // A null string goes out with id 0, so nothing is written for it.
        int typeIndex = type != null ? typeId : 0;
        String label = entity.getLabel();
        int labelIndex = label != null ? labelId : 0;
        // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE opens and finishes the put in this one call. The
        // third string slot, the byte array slot and all numeric slots carry id 0. A key of 0 from
        // entity.getId() gets a new id.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                typeIndex, type, labelIndex, label, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0);
                // Keeping the returned id on the entity makes a repeated put update the same row.
                entity.setId(id);
        return id;
    }

    static final class BizPersonalZoneObjectCursorFactory implements CursorFactory<BizPersonalZoneObject> {
        @Override
        public Cursor<BizPersonalZoneObject> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Wraps the native cursor handle for the given transaction and store.
            return new BizPersonalZoneObjectCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
