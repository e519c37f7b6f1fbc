/*
 * Describes the PTDocumentObject entity to ObjectBox: fourteen properties, a long id that is also
 * the primary key followed by thirteen strings, plus the cursor factory and id getter. Every date
 * field, including the create, send and receive dates, is held as a String, so any ordering or
 * comparison on them in queries is textual.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PTDocumentObjectEntityInfo implements EntityInfo<PTDocumentObject> {

    public static final Class<PTDocumentObject> entityClass = PTDocumentObject.class;
    public static final CursorFactory<PTDocumentObject> cursorFactory = new PTDocumentObjectCursor.CursorFactory();
    static final PTDocumentObjectIdGetter idGetter = new PTDocumentObjectIdGetter();
    /**
     * INSTANCE has to be initialized before the Property fields below, since each one is
     * constructed with it and static initializers run in textual order.
     */
    public final static PTDocumentObjectEntityInfo INSTANCE = new PTDocumentObjectEntityInfo();
    /**
     * Only this property passes the id flag; its ordinal 0 and property id 1 follow the zero-based
     * and one-based numbering used by the other thirteen.
     */
    public final static Property<PTDocumentObject> idProperty = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<PTDocumentObject> serverIdProperty = new Property<>(INSTANCE, 1, 2, String.class, "serverId");
    /**
     * Names are taken as written, mixing documentBizID with snake_case forms like local_path, and
     * differ from the constant names that code refers to.
     */
    public final static Property<PTDocumentObject> documentBizIdProperty = new Property<>(INSTANCE, 2, 3, String.class, "documentBizID");
    public final static Property<PTDocumentObject> titleProperty = new Property<>(INSTANCE, 3, 4, String.class, "title");
    public final static Property<PTDocumentObject> urlProperty = new Property<>(INSTANCE, 4, 5, String.class, "url");
    public final static Property<PTDocumentObject> localPathProperty = new Property<>(INSTANCE, 5, 6, String.class, "local_path");
    public final static Property<PTDocumentObject> createDateProperty = new Property<>(INSTANCE, 6, 7, String.class, "create_date");
    public final static Property<PTDocumentObject> sendDateProperty = new Property<>(INSTANCE, 7, 8, String.class, "send_date");
    public final static Property<PTDocumentObject> receiveDateProperty = new Property<>(INSTANCE, 8, 9, String.class, "receive_date");
    public final static Property<PTDocumentObject> uploadedByProperty = new Property<>(INSTANCE, 9, 10, String.class, "uploaded_by");
    public final static Property<PTDocumentObject> externalIdProperty = new Property<>(INSTANCE, 10, 11, String.class, "external_id");
    public final static Property<PTDocumentObject> formIdProperty = new Property<>(INSTANCE, 11, 12, String.class, "form_id");
    public final static Property<PTDocumentObject> viewProperty = new Property<>(INSTANCE, 12, 13, String.class, "view");
    public final static Property<PTDocumentObject> typeProperty = new Property<>(INSTANCE, 13, 14, String.class, "type");
    /**
     * Must list all fourteen properties in ordinal order, 0 through 13.
     */
    public final static Property<PTDocumentObject>[] allProperties = new Property[]{
            idProperty,
            serverIdProperty,
            documentBizIdProperty,
            titleProperty,
            urlProperty,
            localPathProperty,
            createDateProperty,
            sendDateProperty,
            receiveDateProperty,
            uploadedByProperty,
            externalIdProperty,
            formIdProperty,
            viewProperty,
            typeProperty
    };
    public final static Property<PTDocumentObject> primaryKeyProperty = idProperty;

    @Override
    public Property<PTDocumentObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<PTDocumentObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "PTDocumentObject";
    }

    @Override
    public String getDbName() {
        return "PTDocumentObject";
    }

    @Override
    public int getEntityId() {
        return 6;
    }

    @Override
    public CursorFactory<PTDocumentObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<PTDocumentObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<PTDocumentObject> getIdProperty() {
        return primaryKeyProperty;
    }

    static final class PTDocumentObjectIdGetter implements IdGetter<PTDocumentObject> {
        @Override
        public long getId(PTDocumentObject object) {
            // Reads getId, the accessor for the value stored under the id property.
            return object.getId();
        }
    }

}
