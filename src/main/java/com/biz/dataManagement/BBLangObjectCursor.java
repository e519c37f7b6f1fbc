package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BBLangObjectCursor extends Cursor<BBLangObject> {
    private static final BBLangObjectEntityInfo.BBLangObjectIdGetter idGetter = BBLangObjectEntityInfo.idGetter;
    /**
     * Each constant holds the id of the property it is read from: titleId is lngPrefix,
     * disclaimerId lngName, createdDateId lngDirect, descriptionId isoLang.
     */
    private static final int titleId = BBLangObjectEntityInfo.lngPrefixProperty.id;
    private static final int disclaimerId = BBLangObjectEntityInfo.lngNameProperty.id;
    private static final int createdDateId = BBLangObjectEntityInfo.lngDirectProperty.id;
    private static final int descriptionId = BBLangObjectEntityInfo.isoLangProperty.id;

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
        int titleIdProperty = lngPrefix != null ? titleId : 0;
        String lngName = entity.getLngName();
        int disclaimerIdProperty = lngName != null ? disclaimerId : 0;
        String lngDirect = entity.getLngDirect();

        int createdDateIdProperty = lngDirect != null ? createdDateId : 0;
        String isoLang = entity.getIsoLang();
        // All four values are strings, so one four-string call carries the whole object; a null
        // value goes with id 0 and is not written.
        int descriptionIdProperty = isoLang != null ? descriptionId : 0;

        // Flags 3: first and final chunk in a single call
        long id = Cursor.collect400000(this.cursor, entity.getBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, titleIdProperty, lngPrefix, disclaimerIdProperty, lngName, createdDateIdProperty, lngDirect, descriptionIdProperty, isoLang);

        // Writing the id back lets the next put of this object update its row.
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
