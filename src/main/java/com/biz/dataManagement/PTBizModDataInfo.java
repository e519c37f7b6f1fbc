/*
 * ObjectBox metadata for PTBizModData entities: the entity class, a cursor factory, an id getter
 * and fourteen property descriptors, with id as primary key. The interface methods at the top only
 * return static fields declared further down; that is fine because all statics are set when the
 * class loads, before any of these methods can be called.
 */
package com.biz.dataManagement;

public final class PTBizModDataInfo implements io.objectbox.EntityInfo<PTBizModData> {

  @Override
  public io.objectbox.Property<PTBizModData>[] getAllProperties() {
    return allProperties;
  }

  @Override
  public Class<PTBizModData> getEntityClass() {
    return entityClass;
  }

  @Override
  public io.objectbox.internal.CursorFactory<PTBizModData> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public io.objectbox.internal.IdGetter<PTBizModData> getIdGetter() {
    return idGetter;
  }

  @Override
  public int getEntityId() {
    // Entity id reported for this type; it differs from the 7 used by PTBenefitObject and the 19
    // used by PTBizThemeObject.
    return 13;
  }

  @Override
  public String getEntityName() {
    return "PTBizModData";
  }

  @Override
  public String getDbName() {
    return "PTBizModData";
  }

  public static final Class<PTBizModData> entityClass =
      PTBizModData.class;

  public static final io.objectbox.internal.CursorFactory<PTBizModData> cursorFactory =
      new PTBizModDataCursor.PTBizModDataCursorFactory();

  /**
   * idGetter and cursorFactory are created before instance, so both already exist when the library
   * asks the shared instance for them.
   */
  static final PTBizModDataIdGetter idGetter = new PTBizModDataIdGetter();

  /**
   * Declared ahead of the Property fields because statics initialize in textual order and every
   * Property below takes this instance as its entity.
   */
  public final static PTBizModDataInfo instance = new PTBizModDataInfo();

  /**
   * For each property the second argument is its position in allProperties, 0 to 13, and the third
   * its schema id, here always one higher, 1 to 14; the string is the stored property name, and
   * only id carries the true flag marking the identifier.
   */
  public final static io.objectbox.Property<PTBizModData> idProperty = new io.objectbox.Property<>(instance, 0, 1,
      long.class, "id", true, "id");

  public final static io.objectbox.Property<PTBizModData> rowIdProperty = new io.objectbox.Property<>(instance, 1, 2,
      int.class, "row_id");

  public final static io.objectbox.Property<PTBizModData> bizModIdProperty = new io.objectbox.Property<>(instance, 2, 3,
      String.class, "biz_mod_id");

  public final static io.objectbox.Property<PTBizModData> bizModNameProperty = new io.objectbox.Property<>(instance, 3, 4,
      String.class, "biz_mod_name");

  /**
   * Names are kept exactly as written, snake_case for the biz_mod ones and camelCase for later
   * ones such as viewType; changing a string changes the property name the library works with.
   */
  public final static io.objectbox.Property<PTBizModData> bizModMobileNameProperty = new io.objectbox.Property<>(instance, 4, 5
      , String.class, "biz_mod_mobile_name");

  public final static io.objectbox.Property<PTBizModData> bizModPicProperty =
      new io.objectbox.Property<>(instance, 5, 6, String.class, "biz_mod_pic");

  public final static io.objectbox.Property<PTBizModData> bizModTmplBackProperty = new io.objectbox.Property<>(instance, 6, 7,
      String.class, "biz_mod_tmpl_back");

  /**
   * includesStructure, active and hasReviews are the three boolean properties; the rest are long,
   * int or String.
   */
  public final static io.objectbox.Property<PTBizModData> includesStructureProperty = new io.objectbox.Property<>(instance, 7,
      8, boolean.class, "includesStructure");

  public final static io.objectbox.Property<PTBizModData> activeProperty =
      new io.objectbox.Property<>(instance, 8, 9, boolean.class, "active");

  public final static io.objectbox.Property<PTBizModData> viewTypeProperty =
      new io.objectbox.Property<>(instance, 9, 10, String.class, "viewType");

  public final static io.objectbox.Property<PTBizModData> levelProperty =
      new io.objectbox.Property<>(instance, 10, 11, String.class, "level");

  public final static io.objectbox.Property<PTBizModData> defaultImageProperty = new io.objectbox.Property<>(instance, 11, 12,
      int.class, "defaultImage");

  public final static io.objectbox.Property<PTBizModData> hasReviewsProperty = new io.objectbox.Property<>(instance, 12, 13,
      boolean.class, "hasReviews");

  public final static io.objectbox.Property<PTBizModData> bizModInstanceIdProperty = new io.objectbox.Property<>(instance, 13,
      14, int.class, "biz_mod_instance_id");

  /**
   * Array order must match each property's position argument, so a new property goes at the end
   * with the next position, 14.
   */
  @SuppressWarnings("unchecked")
  public final static io.objectbox.Property<PTBizModData>[] allProperties = new io.objectbox.Property[]{
      idProperty,
      rowIdProperty,
      bizModIdProperty,
      bizModNameProperty,
      bizModMobileNameProperty,
      bizModPicProperty,
      bizModTmplBackProperty,
      includesStructureProperty,
      activeProperty,
      viewTypeProperty,
      levelProperty,
      defaultImageProperty,
      hasReviewsProperty,
      bizModInstanceIdProperty
  };

  public final static io.objectbox.Property<PTBizModData> primaryKey = idProperty;

  static final class PTBizModDataIdGetter implements io.objectbox.internal.IdGetter<PTBizModData> {
    @Override
    public long getId(PTBizModData object) {
      // Reads the long primary key from the entity's getId for the library.
      return object.getId();
    }
  }
}
