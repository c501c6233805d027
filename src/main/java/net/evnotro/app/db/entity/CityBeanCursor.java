/*
 * Writes CityBean objects into the store. The Factory gives the store a cursor bound to a
 * transaction. put sends the entity's fields in two chained native calls keyed by property ids
 * read from CityBean_, then copies the returned id back onto the object.
 */
package net.evnotro.app.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link CityBean}.
 *
 * @see Cursor
 */
public final class CityBeanCursor extends Cursor<CityBean> {


    static final class Factory implements CursorFactory<CityBean> {
        @Override
        public Cursor<CityBean> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CityBeanCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final CityBean_.CityBeanIdGetter ID_GETTER = CityBean_.__ID_GETTER;

    /**
     * The cursor writes by property id, not by ordinal: idStr has ordinal 1 in CityBean_ but id 8.
     */
    private final static int __ID_idStr = CityBean_.idStr.id;
    private final static int __ID_pid = CityBean_.pid.id;
    private final static int __ID_name = CityBean_.name.id;
    private final static int __ID_level = CityBean_.level.id;
    private final static int __ID_sort = CityBean_.sort.id;
    private final static int __ID_longitude = CityBean_.longitude.id;
    private final static int __ID_latitude = CityBean_.latitude.id;

    public CityBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CityBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CityBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID, which is the primary key in here
     */
    @Override
    public final long put(CityBean entity) {
        String idStr = entity.getIdStr();
        // A null string gets property id 0 instead of its real id, so that field is not written.
        // The same rule holds for each string field below.
        int __id1 = idStr != null ? __ID_idStr : 0;

        String pid = entity.getPid();
        int __id2 = pid != null ? __ID_pid : 0;

        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;

        String level = entity.getLevel();
        int __id4 = level != null ? __ID_level : 0;

        // This first call carries entity id 0 and only PUT_FLAG_FIRST. The put is not finished
        // until the call below marked PUT_FLAG_COMPLETE.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, idStr, __id2, pid, __id3, name, __id4, level);

        String longitude = entity.getLongitude();
        int __id6 = longitude != null ? __ID_longitude : 0;

        String latitude = entity.getLatitude();
        int __id7 = latitude != null ? __ID_latitude : 0;

        // sort is an int passed with its real id, so it is written even when 0, while the unused
        // slots carry id 0. An entity id of 0 makes the store assign a new id, which this call
        // returns and setId stores on the object.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id6, longitude, __id7, latitude, 0, null, 0, null, __ID_sort, entity.getSort(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(id);
        return id;
    }
}
