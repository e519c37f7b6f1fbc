/*
 * Writes BBEngagementParams objects in one collect313311 call that both opens and completes the
 * record, since its three string fields fit in that call's string slots. The id the store returns
 * is set on the entity and returned; a nested factory creates the cursor for a transaction.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BBEngagementParamsCursor extends Cursor<BBEngagementParams> {
    private static final BBEngagementParamsEntityInfo.BBEngagementParamsIdGetter ID_GETTER =
            BBEngagementParamsEntityInfo.idGetter;
    private static final int paramEngIdColumn = BBEngagementParamsEntityInfo.paramEngIdProperty.id;
    private static final int paramNameColumn = BBEngagementParamsEntityInfo.paramNameProperty.id;
    private static final int paramValueColumn = BBEngagementParamsEntityInfo.paramValueProperty.id;

    public BBEngagementParamsCursor(Transaction tx, long dbCursor, BoxStore boxStore) {
        super(tx, dbCursor, BBEngagementParamsEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(BBEngagementParams entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BBEngagementParams entity) {

        String engParamId = entity.getParamEngId();
        // A null field pairs with id 0, so its column is left unset; the same holds for name and
        // value.
        int engParamIdA = engParamId != null ? paramEngIdColumn : 0;

        String engParamName = entity.getParamName();
        int engParamNameA = engParamName != null ? paramNameColumn : 0;

        String engParamValue = entity.getParamValue();
        int engParamValueA = engParamValue != null ? paramValueColumn : 0;

        // Both flags in one call, because no other batch is needed; the entity id is the key and
        // every unused slot is zero or null.
        long pk = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                engParamIdA, engParamId, engParamNameA, engParamName, engParamValueA, engParamValue, 0, null, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the id back makes a later put of the same object update its record.
        entity.setId(pk);
        return pk;
    }

    static final class EngagementParamsCursorFactory implements io.objectbox.internal.CursorFactory<BBEngagementParams> {
        @Override
        public Cursor<BBEngagementParams> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BBEngagementParamsCursor(tx, cursor, boxStore);
        }
    }
}
