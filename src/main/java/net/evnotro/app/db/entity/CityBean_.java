/*
 * Describes the CityBean entity to the store: its name, entity id 2, and one Property per field.
 * Each Property carries an ordinal, a property id, a Java type and a name. The store reaches these
 * through the EntityInfo getters, and CityBeanCursor reads the property ids for its writes, so
 * they must match the ids declared in MyObjectBox.
 */
package net.evnotro.app.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CityBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CityBean_ implements EntityInfo<CityBean> {

    /**
     * This comes first because every Property below takes it as its owner, and static fields
     * initialize in textual order.
     */
    public static final CityBean_ __INSTANCE = new CityBean_();

    public static final String __DB_NAME = "CityBean";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "CityBean";
    /**
     * The arguments are owner, ordinal, property id, type and name, and the trailing true with
     * "id" marks the primary-key property.
     */
    public static final Property<CityBean> id = new Property<>(CityBean_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * idStr has ordinal 1 but property id 8, the same id MyObjectBox gives idStr and reports as
     * the last property id.
     */
    public static final Property<CityBean> idStr = new Property<>(CityBean_.__INSTANCE, 1, 8, String.class, "idStr");
    public static final Property<CityBean> pid = new Property<>(CityBean_.__INSTANCE, 2, 2, String.class, "pid");
    public static final Property<CityBean> name = new Property<>(CityBean_.__INSTANCE, 3, 3, String.class, "name");
    public static final Property<CityBean> level = new Property<>(CityBean_.__INSTANCE, 4, 4, String.class, "level");
    public static final Property<CityBean> sort = new Property<>(CityBean_.__INSTANCE, 5, 5, int.class, "sort");
    public static final Property<CityBean> longitude = new Property<>(CityBean_.__INSTANCE, 6, 6, String.class, "longitude");
    public static final Property<CityBean> latitude = new Property<>(CityBean_.__INSTANCE, 7, 7, String.class, "latitude");

    /**
     * The array is listed in ordinal order, so position i holds the property whose ordinal is i.
     */
    public static final Property<CityBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            idStr,
            pid,
            name,
            level,
            sort,
            longitude,
            latitude
    };

    public static final Property<CityBean> __ID_PROPERTY = id;

    static final CityBean_.CityBeanIdGetter __ID_GETTER = new CityBean_.CityBeanIdGetter();


    @Override
    public Class<CityBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final Class<CityBean> __ENTITY_CLASS = CityBean.class;


    @Override
    public Property<CityBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CityBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CityBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CityBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Every cursor the store opens for CityBean comes from this factory.
     */
    public static final CursorFactory<CityBean> __CURSOR_FACTORY = new CityBeanCursor.Factory();




    /**
     * The cursor's getId uses this getter to read an entity's primary key straight from the
     * object.
     */
    static final class CityBeanIdGetter implements IdGetter<CityBean> {
        public long getId(CityBean entity) {
            return entity.getId();
        }
    }
}
