/*
 * Stores BBStateObject entities, which carry two string properties, stateName and statePrefix, by
 * sending both in a single collect call that opens and completes the put at once, then writing the
 * returned id back with setId. getId reads the id through the info class's id getter, and the
 * nested factory builds a new cursor per call.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BBStateObjectCursor extends Cursor<BBStateObject> {
    private static final BBStateObjectInfo.BBStateIdGetter idGetter = BBStateObjectInfo.idGetter;
    private static final int stateNameId = BBStateObjectInfo.stateNameProperty.id;
    private static final int statePrefixId = BBStateObjectInfo.statePrefixProperty.id;

    public BBStateObjectCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, BBStateObjectInfo.instance, boxStore);
    }

    @Override
    public final long getId(BBStateObject entity) {
        return idGetter.getId(entity);
    }

    // A single call both starts and finishes the put; the returned id is stored back on the entity.
    @Override
    public final long put(BBStateObject entity) {
        String stateName = entity.getStateName();
        int stateNameCollect = stateName != null ? stateNameId : 0;
        String statePrefix = entity.getStatePrefix();
        int statePrefixCollect = statePrefix != null ? statePrefixId : 0;
        // The entity is reached through getters and getId/setId rather than fields. Every numeric
        // slot is sent with id 0, so only the two strings can be written; a null name or prefix
        // gets id 0 and is left out.
        long id = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, stateNameCollect, stateName, statePrefixCollect, statePrefix,
                0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    static final class BBStateObjectCursorFactory implements io.objectbox.internal.CursorFactory<BBStateObject> {
        @Override
        public Cursor<BBStateObject> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new BBStateObjectCursor(transaction, cursor, boxStore);
        }
    }
}
