/*
 * Persists BBLangObject entities for ObjectBox. put gathers the four string properties and turns
 * each null value into a 0 slot id so it is skipped. It sends them in a single collect400000 call,
 * whose four string slot pairs match the four properties exactly, and the returned id is written
 * back onto the entity.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BBLangObjectCursor extends Cursor<BBLangObject> {
    private static final BBLangObjectEntityInfo.BBLangObjectIdGetter idGetter = BBLangObjectEntityInfo.idGetter;
    private static final int lngPrefixId = BBLangObjectEntityInfo.lngPrefixProperty.id;
    private static final int lngNameId = BBLangObjectEntityInfo.lngNameProperty.id;
    private static final int lngDirectId = BBLangObjectEntityInfo.lngDirectProperty.id;
    private static final int isoLangId = BBLangObjectEntityInfo.isoLangProperty.id;

    public BBLangObjectCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, BBLangObjectEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(BBLangObject entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(BBLangObject entity) {
        String lngPrefix = entity.getLngPrefix();
        int lngPrefixIndex = lngPrefix != null ? lngPrefixId : 0;
        String lngName = entity.getLngName();
        int lngNameIndex = lngName != null ? lngNameId : 0;
        String lngDirect = entity.getLngDirect();

        // Each pair is built the same way; for example a null lngDirect yields slot id 0, and
        // lngDirect stays absent from the stored record.
        int lngDirectIndex = lngDirect != null ? lngDirectId : 0;
        String isoLang = entity.getIsoLang();
        int isoLangIndex = isoLang != null ? isoLangId : 0;

        // Flags 3: first and final chunk in a single call
        long id = Cursor.collect400000(this.cursor, entity.getBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, lngPrefixIndex, lngPrefix, lngNameIndex, lngName, lngDirectIndex, lngDirect, isoLangIndex, isoLang);

        // Keeps the entity's box id in step with the stored record, so a second put of the same
        // object updates it.
        entity.setBoxId(id);
        return id;
    }

    static final class Factory implements CursorFactory<BBLangObject> {
        @Override
        public Cursor<BBLangObject> createCursor(Transaction tx, long cursor, BoxStore boxStoreDartPtr) {
            return new BBLangObjectCursor(tx, cursor, boxStoreDartPtr);
        }
    }
}
