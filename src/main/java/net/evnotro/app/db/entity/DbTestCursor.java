/*
 * Writes DbTest objects into the store. The Factory builds a cursor for a transaction, and put
 * sends name and age keyed by property ids from DbTest_, then stores the returned id on the
 * object.
 */
package net.evnotro.app.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link DbTest}.
 *
 * @see Cursor
 */
public final class DbTestCursor extends Cursor<DbTest> {


    static final class Factory implements CursorFactory<DbTest> {
        @Override
        public Cursor<DbTest> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DbTestCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final DbTest_.DbTestIdGetter ID_GETTER = DbTest_.__ID_GETTER;

    private final static int __ID_name = DbTest_.name.id;
    private final static int __ID_age = DbTest_.age.id;

    public DbTestCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DbTest_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DbTest entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID, which is the primary key in here
     */
    @Override
    public final long put(DbTest entity) {
        String name = entity.getName();
        // A null name gets id 0, so that field is skipped rather than written.
        int __id1 = name != null ? __ID_name : 0;

        // With only two fields, a single call carries both flags. age is always written, and an
        // entity id of 0 makes the store assign the id that is returned.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, name, 0, null, 0, null, 0, null, __ID_age, entity.getAge(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(id);
        return id;
    }
}
