/*
 * Writes BizRegistrationFieldsData into ObjectBox: six string fields, read from the entity's
 * public fields, are sent in two native calls, four strings and then two, and the completing
 * call's id is stored back on the entity. Property ids are copied into static fields from the
 * BizRegistrationFieldsDataInfo constants when the class loads.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "BizRegistrationFieldsData".
 */
public final class BizRegistrationFieldsDataCursor extends Cursor<BizRegistrationFieldsData> {
    /**
     * Getter taken from the idGetterFactory field; getId below only delegates to it.
     */
    private final static BizRegistrationFieldsDataInfo.BizRegistrationFieldsDataIdGetter idGetter = BizRegistrationFieldsDataInfo.idGetterFactory;
    /**
     * The id that tags f_id values comes from the FBIZREGISTRATIONFIELD property.
     */
    private final static int fIdId = BizRegistrationFieldsDataInfo.FBIZREGISTRATIONFIELD.id;
    private final static int fLabelId = BizRegistrationFieldsDataInfo.FLABEL.id;
    private final static int fReqId = BizRegistrationFieldsDataInfo.FREQ.id;
    private final static int fIndexId = BizRegistrationFieldsDataInfo.FINDEX.id;
    private final static int fTypeId = BizRegistrationFieldsDataInfo.FTYPE.id;
    private final static int fDbNameId = BizRegistrationFieldsDataInfo.FDBNAME.id;

    public BizRegistrationFieldsDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BizRegistrationFieldsDataInfo.ins, boxStore);
    }

    @Override
    public final long getId(BizRegistrationFieldsData entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(BizRegistrationFieldsData entity) {
        String f_id = entity.f_id;
        // A null field is sent with id 0, as the unused slots are, so no value is written.
        int fIdIndex = f_id != null ? fIdId : 0;
        String f_label = entity.f_label;
        int fLabelIndex = f_label != null ? fLabelId : 0;
        String f_req = entity.f_req;
        int fReqIndex = f_req != null ? fReqId : 0;
        String f_index = entity.f_index;
        int fIndexIndex = f_index != null ? fIndexId : 0;
        // Opening call: PUT_FLAG_FIRST with the first four strings, and the 0L key is ignored.
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                fIdIndex, f_id, fLabelIndex, f_label, fReqIndex, f_req, fIndexIndex, f_index);

        String f_type = entity.f_type;
        int fTypeIndex = f_type != null ? fTypeId : 0;
        String f_db_name = entity.f_db_name;
        int fDbNameIndex = f_db_name != null ? fDbNameId : 0;
        // Completing call with f_type and f_db_name, all other slots at id 0. The entity's id is
        // the key, with 0 meaning a new id is assigned.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                fTypeIndex, f_type, fDbNameIndex, f_db_name, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back makes the next put of this entity replace its row.
        entity.setId(id);

        return id;
    }

    static final class BizRegistrationFieldsDataCursorFactory implements CursorFactory<BizRegistrationFieldsData> {
        @Override
        public Cursor<BizRegistrationFieldsData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Wraps the native cursor handle for the given transaction and store.
            return new BizRegistrationFieldsDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
