/*
 * Writes a PTBenefitObject into ObjectBox with one collect313311 call flagged both PUT_FLAG_FIRST
 * and PUT_FLAG_COMPLETE. That call sends type and date as strings and rewardId and bizId in the
 * numeric slots, and put then stores the returned id on the entity. getId reads ids through the
 * shared id getter.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "PTBenefitObject".
 */
public final class PTBenefitObjectCursor extends Cursor<PTBenefitObject> {
    private final static PTBenefitObjectInfo.PTBenefitObjectIdGetter converter = PTBenefitObjectInfo.idGetter;
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<PTBenefitObject> {
        @Override
        public Cursor<PTBenefitObject> createCursor(Transaction tx, long cursor, BoxStore boxStoreUnused) {
            return new PTBenefitObjectCursor(tx, cursor, boxStoreUnused);
        }
    }

    private static final int rewardIdProp =  PTBenefitObjectInfo.rewardIdProperty.id;
    private static final int bizIdProp =  PTBenefitObjectInfo.bizIdProperty.id;
    private static final int typeProp =  PTBenefitObjectInfo.typeProperty.id;
    private static final int dateProp =  PTBenefitObjectInfo.dateProperty.id;

    public PTBenefitObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor,  PTBenefitObjectInfo.instance, boxStore);
    }

    @Override
    public final long getId(PTBenefitObject entity) {
        return converter.getId(entity);
    }

    @Override
    public final long put(PTBenefitObject entity) {
        String type = entity.getType();
        // A null type or date gets property id 0 so its slot is skipped; rewardId and bizId are
        // always sent.
        int typeOffset = type != null ? typeProp : 0;
        String date = entity.getDate();
        int dateOffset = date != null ? dateProp : 0;

        // single call that both starts and completes the put
        long id = Cursor.collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, typeOffset, type, dateOffset, date, 0, null, 0, null, rewardIdProp,
                entity.getRewardId(), bizIdProp, entity.getBizId(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Storing the returned id means the next put of this object carries that id instead of the
        // one it started with.
        entity.setId(id);

        return id;
    }
}
