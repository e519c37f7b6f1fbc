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

    /**
     * The field names differ from what they hold. countProp and rateProp carry the ids for
     * rewardId and bizId, and nameProp and codeProp carry the ids for type and date. put() relies on
     * exactly these pairings.
     */
    private static final int countProp =  PTBenefitObjectInfo.rewardIdProperty.id;
    private static final int rateProp =  PTBenefitObjectInfo.bizIdProperty.id;
    private static final int nameProp =  PTBenefitObjectInfo.typeProperty.id;
    private static final int codeProp =  PTBenefitObjectInfo.dateProperty.id;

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
        int typeOffset = type != null ? nameProp : 0;
        String date = entity.getDate();
        int dateOffset = date != null ? codeProp : 0;

        // single call that both starts and completes the put
        long id = Cursor.collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, typeOffset, type, dateOffset, date, 0, null, 0, null, countProp,
                entity.getRewardId(), rateProp, entity.getBizId(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(id);

        return id;
    }
}
