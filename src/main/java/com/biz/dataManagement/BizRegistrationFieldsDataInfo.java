/*
 * Describes the BizRegistrationFieldsData entity to ObjectBox: the entity class, the cursor
 * factory used to read and write it, how to get an object's id, and one Property per stored field.
 * Static fields initialise from top to bottom, so the shared instance ins exists before the
 * Property constants that refer to it. Each Property pairs a position in allProperties with a
 * property id and a stored name. The long boxid field is the primary key, and the other six are
 * strings.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BizRegistrationFieldsDataInfo implements EntityInfo<BizRegistrationFieldsData> {

    /**
     * Gives ObjectBox the long key of an object by calling getId; one shared instance serves every
     * call.
     */
    static final class BizRegistrationFieldsDataIdGetter implements IdGetter<BizRegistrationFieldsData> {
        @Override
        public long getId(BizRegistrationFieldsData object) {
            return object.getId();
        }
    }

    public static final Class<BizRegistrationFieldsData> entityClass = BizRegistrationFieldsData.class;
    public static final CursorFactory<BizRegistrationFieldsData> cursorFactory = new BizRegistrationFieldsDataCursor.BizRegistrationFieldsDataCursorFactory();
    static final BizRegistrationFieldsDataIdGetter idGetterFactory = new BizRegistrationFieldsDataIdGetter();
    /**
     * Must stay above the Property fields, because a static initialiser sees a later static field
     * as still null, and each Property would then get a null entity.
     */
    public static final BizRegistrationFieldsDataInfo ins = new BizRegistrationFieldsDataInfo();

    /**
     * Primary key at position 0 with property id 1 and type long; the true flag and the repeated
     * name mark it as the id property stored as boxid.
     */
    public static final Property<BizRegistrationFieldsData> BBOXID = new Property<>(ins, 0, 1, Long.TYPE, "boxid", true, "boxid");

    /**
     * Property name f_id; each property here has an id one above its position, for example
     * position 1 and id 2.
     */
    public static final Property<BizRegistrationFieldsData> FBIZREGISTRATIONFIELD = new Property<>(ins, 1, 2, String.class, "f_id");

    public static final Property<BizRegistrationFieldsData> FLABEL = new Property<>(ins, 2, 3, String.class, "f_label");
    public static final Property<BizRegistrationFieldsData> FREQ = new Property<>(ins, 3, 4, String.class, "f_req");
    public static final Property<BizRegistrationFieldsData> FINDEX = new Property<>(ins, 4, 5, String.class, "f_index");
    public static final Property<BizRegistrationFieldsData> FTYPE = new Property<>(ins, 5, 6, String.class, "f_type");

    public static final Property<BizRegistrationFieldsData> FDBNAME = new Property<>(ins, 6, 7, String.class, "f_db_name");

    /**
     * Listed in position order, so allProperties[3] is FREQ, whose position argument is 3.
     */
    public static final Property<BizRegistrationFieldsData>[] allProperties = new Property[]{BBOXID, FBIZREGISTRATIONFIELD,
            FLABEL, FREQ, FINDEX, FTYPE, FDBNAME};
    public static final Property<BizRegistrationFieldsData> primaryKeyProperty = BBOXID;

    @Override
    public Property<BizRegistrationFieldsData>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<BizRegistrationFieldsData> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<BizRegistrationFieldsData> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<BizRegistrationFieldsData> getIdGetter() {
        return idGetterFactory;
    }

    /**
     * Fixed entity id for this type, kept apart from the property ids above.
     */
    @Override
    public int getEntityId() {
        return 20;
    }

    @Override
    public String getEntityName() {
        return "BizRegistrationFieldsData";
    }

    @Override
    public String getDbName() {
        return "BizRegistrationFieldsData";
    }
}
