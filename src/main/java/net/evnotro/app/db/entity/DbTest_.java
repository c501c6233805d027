/*
 * Describes the DbTest entity to the store: its name, entity id 1, and a Property for each of id,
 * name and age, with ordinals 0 to 2 and property ids 1 to 3. The EntityInfo getters hand these to
 * the store, and DbTestCursor reads the property ids when writing, so they must match the ids set
 * in MyObjectBox.
 */
package net.evnotro.app.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DbTest". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DbTest_ implements EntityInfo<DbTest> {

    /**
     * This must come first because each Property below is built with it as owner.
     */
    public static final DbTest_ __INSTANCE = new DbTest_();

    public static final String __DB_NAME = "DbTest";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "DbTest";
    /**
     * The true argument marks id as the primary-key property, which is also exposed as
     * __ID_PROPERTY.
     */
    public static final Property<DbTest> id = new Property<>(DbTest_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<DbTest> name = new Property<>(DbTest_.__INSTANCE, 1, 2, String.class, "name");
    public static final Property<DbTest> age = new Property<>(DbTest_.__INSTANCE, 2, 3, int.class, "age");

    /**
     * The array is ordered by ordinal, matching the order of properties in the model.
     */
    public static final Property<DbTest>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            age
    };

    public static final Property<DbTest> __ID_PROPERTY = id;

    static final DbTest_.DbTestIdGetter __ID_GETTER = new DbTest_.DbTestIdGetter();


    @Override
    public Class<DbTest> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final Class<DbTest> __ENTITY_CLASS = DbTest.class;


    @Override
    public Property<DbTest>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DbTest> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DbTest> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DbTest> getCursorFactory() {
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
     * This factory supplies the DbTestCursor used for every DbTest write.
     */
    public static final CursorFactory<DbTest> __CURSOR_FACTORY = new DbTestCursor.Factory();




    static final class DbTestIdGetter implements IdGetter<DbTest> {
        public long getId(DbTest entity) {
            return entity.getId();
        }
    }
}
