/*
 * Writes ValueObject rows into ObjectBox. put packs the entity's fields into one native collect
 * call, keyed by property ids taken from ValueObjectInfo, then stores the returned id back on the
 * entity.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ValueObjectCursor extends Cursor<ValueObject> {
    private static final ValueObjectInfo.ValueObjectIdGetter idGetter = ValueObjectInfo.idGetterFactory;
    /**
     * These are the model ids from ValueObjectInfo: name 2, data 3, pos 4 and active 5.
     */
    private static final int nameOffset = ValueObjectInfo.nameProperty.id;
    private static final int dataOffset = ValueObjectInfo.dataProperty.id;
    private static final int posOffset = ValueObjectInfo.posProperty.id;
    private static final int activeOffset = ValueObjectInfo.activeProperty.id;

    public ValueObjectCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, ValueObjectInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(ValueObject entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ValueObject entity) {
        String valName = entity.getValName();
        int nameId;
        // A property id of 0 makes collect skip the slot, so a null name is stored as absent
        // rather than passed as a value.
        if (valName != null) {
            nameId = nameOffset;
        } else {
            nameId = 0;
        }

        String valData = entity.getValData();
        int dataId = 0;
        if (valData != null) {
            dataId = dataOffset;
        }

        // A single call carrying both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE does the whole put.
        // Unused string, byte-array and number slots get id 0. valPos goes in as a long and
        // valActive as 1 or 0, and a valId of 0 receives a newly assigned id.
        long id = collect313311(super.cursor, entity.getValId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, nameId, valName, dataId, valData, 0, null, 0, null, posOffset, (long) entity.getValPos(), activeOffset, entity.isValActive() ? 1L : 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        entity.setValId(id);
        return id;
    }

    static final class ValueObjectCursorFactory implements CursorFactory<ValueObject> {
        ValueObjectCursorFactory() {
        }

        @Override
        public Cursor<ValueObject> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new ValueObjectCursor(transaction, cursor, boxStore);
        }
    }
}
