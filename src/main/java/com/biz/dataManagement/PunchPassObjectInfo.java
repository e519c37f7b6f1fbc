/*
 * Describes BBPunchPassObject to ObjectBox: its class, a cursor factory that builds
 * BBPunchPassObjectCursor instances, an id getter that reads the boxId field, the entity id and
 * name, and one Property per stored field. All of these live in static fields set up in text order
 * when the class loads. The interface methods only return those shared values, so every caller
 * sees the same objects. Queries and cursors select columns through these Property constants, and
 * boxIdProperty also answers as idProperty.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.ArrayList;

public final class PunchPassObjectInfo implements EntityInfo<BBPunchPassObject> {

	public static final Class<BBPunchPassObject> entityClass = BBPunchPassObject.class;

	public static final CursorFactory<BBPunchPassObject> cursorFactory = new BBPunchPassObjectCursor.BBPunchPassObjectCursorFactory();

	static final PunchPassObjectIdGetter idGetter = new PunchPassObjectIdGetter();

    /**
     * INSTANCE must be declared before the properties, because static fields initialize top to
     * bottom and each Property takes INSTANCE. Moved below them, every property would hold a null
     * entity reference.
     */
    public static final PunchPassObjectInfo INSTANCE = new PunchPassObjectInfo();
    /**
     * Arguments are the entity info, the ordinal (its position in allProperties), the property id,
     * the Java type and the name. The true flag marks boxId as the id property, and the last
     * string is its database name.
     */
    public static final Property<BBPunchPassObject> boxIdProperty = new Property(INSTANCE, 0, 1, Long.TYPE, "boxId", true, "boxId");
    public static final Property<BBPunchPassObject> titleProperty = new Property(INSTANCE, 1, 2, String.class, "title");
    public static final Property<BBPunchPassObject> disclaimerProperty = new Property(INSTANCE, 2, 3, String.class, "disclaimer");
    /**
     * price is the only float column and backgroundImageNumber the only int; isFeatured is the
     * only boolean, and boxId the only long.
     */
    public static final Property<BBPunchPassObject> priceProperty = new Property(INSTANCE, 3, 4, Float.TYPE, "price");
    public static final Property<BBPunchPassObject> createdDateProperty = new Property(INSTANCE, 4, 5, String.class, "createdDate");
    public static final Property<BBPunchPassObject> backgroundImageNumberProperty = new Property(INSTANCE, 5, 6, Integer.TYPE, "backgroundImageNumber");
    public static final Property<BBPunchPassObject> descriptionProperty = new Property(INSTANCE, 6, 7, String.class, "description");
    public static final Property<BBPunchPassObject> colorProperty = new Property(INSTANCE, 7, 8, String.class, "color");
    public static final Property<BBPunchPassObject> connectedItemTypeProperty = new Property(INSTANCE, 8, 9, String.class, "connectedItemType");
    public static final Property<BBPunchPassObject> startUsagePeriodTimestampProperty = new Property(INSTANCE, 9, 10, String.class, "startUsagePeriodTimestamp");
    public static final Property<BBPunchPassObject> endUsagePeriodTimestampProperty = new Property(INSTANCE, 10, 11, String.class, "endUSagePeriodTimestamp");
    public static final Property<BBPunchPassObject> nextViewTypeProperty = new Property(INSTANCE, 11, 12, String.class, "nextViewType");
    public static final Property<BBPunchPassObject> usagePeriodNumberProperty = new Property(INSTANCE, 12, 13, String.class, "usagePeriodNumber");
    public static final Property<BBPunchPassObject> usagePeriodUnitProperty = new Property(INSTANCE, 13, 14, String.class, "usagePeriodUnit");
    public static final Property<BBPunchPassObject> usagePeriodProperty = new Property(INSTANCE, 14, 15, String.class, "usagePeriod");
    public static final Property<BBPunchPassObject> usageRuleCapacityProperty = new Property(INSTANCE, 15, 16, String.class, "usageRuleCapacity");
    public static final Property<BBPunchPassObject> usageRulePeriodUnitProperty = new Property(INSTANCE, 16, 17, String.class, "usageRulePeriodUnit");
    public static final Property<BBPunchPassObject> usageRuleTypeProperty = new Property(INSTANCE, 17, 18, String.class, "usageRuleType");
    public static final Property<BBPunchPassObject> imageUrlProperty = new Property(INSTANCE, 18, 19, String.class, "imageUrl");
    /**
     * connectedItems keeps ordinal 19 but carries property id 25, after ids 20 to 24 of the
     * properties that follow, so ordinal and id are separate numbers. In the entity its value is
     * an ArrayList, and it is stored as a String through BBMultiUseObject.connectedItemsConverter,
     * as the last two arguments give.
     */
    public static final Property<BBPunchPassObject> connectedItemsProperty = new Property(INSTANCE, 19, 25, String.class, "connectedItems", false, "connectedItems", BBMultiUseObject.connectedItemsConverter.class, ArrayList.class);
    public static final Property<BBPunchPassObject> punchPassIdProperty = new Property(INSTANCE, 20, 20, String.class, "punchPassID");
    public static final Property<BBPunchPassObject> usageFullTextProperty = new Property(INSTANCE, 21, 21, String.class, "usageFullText");
    public static final Property<BBPunchPassObject> totalUsesProperty = new Property(INSTANCE, 22, 22, String.class, "totalUses");
    public static final Property<BBPunchPassObject> isFeaturedProperty = new Property(INSTANCE, 23, 23, Boolean.TYPE, "isFeatured");
    public static final Property<BBPunchPassObject> fullTextValidThroughProperty = new Property(INSTANCE, 24, 24, String.class, "fullTextValidThrough");
    /**
     * Listed in ordinal order from 0 to 24, so allProperties[n] is the property with ordinal n.
     */
    public static final Property<BBPunchPassObject>[] allProperties = new Property[]{boxIdProperty, titleProperty, disclaimerProperty, priceProperty, createdDateProperty, backgroundImageNumberProperty, descriptionProperty, colorProperty, connectedItemTypeProperty, startUsagePeriodTimestampProperty, endUsagePeriodTimestampProperty, nextViewTypeProperty, usagePeriodNumberProperty, usagePeriodUnitProperty, usagePeriodProperty, usageRuleCapacityProperty, usageRulePeriodUnitProperty, usageRuleTypeProperty, imageUrlProperty, connectedItemsProperty, punchPassIdProperty, usageFullTextProperty, totalUsesProperty, isFeaturedProperty, fullTextValidThroughProperty};
    /**
     * An alias, not a separate column: idProperty is the same object as boxIdProperty.
     */
    public static final Property<BBPunchPassObject> idProperty = boxIdProperty;

    static final class PunchPassObjectIdGetter implements IdGetter<BBPunchPassObject> {
        PunchPassObjectIdGetter() {
        }

        @Override
        public long getId(BBPunchPassObject entity) {
            // Reads the boxId field directly, which compiles because this class shares a package
            // with BBPunchPassObject and the field is not private.
            return entity.boxId;
        }
    }

	@Override
	public Property<BBPunchPassObject>[] getAllProperties() {
		return allProperties;
	}

	@Override
	public Class<BBPunchPassObject> getEntityClass() {
		return entityClass;
	}

	@Override
	public CursorFactory<BBPunchPassObject> getCursorFactory() {
		return cursorFactory;
	}

	@Override
	public int getEntityId() {
		return 27;
	}

	@Override
	public IdGetter<BBPunchPassObject> getIdGetter() {
		return idGetter;
	}

	@Override
	public String getEntityName() {
		// getEntityName() and getDbName() return the same entity name.
		return "BBPunchPassObject";
	}

	@Override
	public String getDbName() {
		return "BBPunchPassObject";
	}
}
