/*
 * Runs the ObjectBox native calls of the city database as Robolectric shadows that keep everything
 * in Java maps. Each shadowed call that creates something (store, transaction, cursor, query
 * builder) files the object in HANDLES and returns its number, and later calls look that number up
 * again through get. Creating the store parses the model into one Entity for each entity name,
 * cursor puts collect id/value pairs into rows, and queries filter those rows and rebuild entity
 * objects by reflection. Writes and reads of rows share the ObjectBoxStandIn class monitor.
 */
package net.evnotro.app.db;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.objectbox.model.Model;
import io.objectbox.model.ModelEntity;
import io.objectbox.model.ModelProperty;
import io.objectbox.model.PropertyFlags;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

/**
 * Stand-in for ObjectBox's native library where none is served (objectbox-linux has it for x86_64
 * only): the native calls that the city database makes, as Robolectric shadows over a store kept
 * in memory. The app opens the city database at its start, so GlobalConfig applies them to every
 * test on such machines.
 */
public class ObjectBoxStandIn {
    /**
     * GlobalConfig passes this array to setShadows; a shadow class that is not listed here is
     * never applied.
     */
    static final Class<?>[] SHADOWS = {LoaderShadow.class, BoxStoreShadow.class, TransactionShadow.class,
            CursorShadow.class, QueryBuilderShadow.class, QueryShadow.class};

    /**
     * Maps handle numbers to stores, transactions and accesses; entries are only ever added.
     */
    private static final Map<Long, Object> HANDLES = new HashMap<>();

    /**
     * As nothing is removed, the keys run 1, 2, 3 and so on. The third object filed gets 3, and 0
     * is never given out. Being static synchronized, this method locks the same class monitor as
     * the synchronized blocks below.
     */
    private static synchronized long handle(Object target) {
        HANDLES.put(HANDLES.size() + 1L, target);
        return HANDLES.size();
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> T get(long handle) {
        // The caller's type witness decides the cast, so a handle of the wrong kind fails with
        // ClassCastException at the caller, and an unknown handle gives null.
        return (T) HANDLES.get(handle);
    }

    /** One entity type: property names by id, and the rows (values by property id) by key. */
    static class Entity {
        /**
         * Maps property id to property name; read uses each name as the name of a declared field.
         */
        final Map<Integer, String> properties = new HashMap<>();
        /**
         * Sorted by key, so lastKey gives the highest key in use and nativeFind returns rows in
         * key order.
         */
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        /**
         * id is returned when the entity class is registered. idProperty is the property whose
         * value is the row key rather than an entry in the row.
         */
        int id, idProperty;
        /**
         * Set only by nativeRegisterEntityClass, and read needs it before any query can build
         * objects.
         */
        Class<?> type;

        /** A new object of the entity class, filled from a row. */
        Object read(long key, Map<Integer, Object> row) throws ReflectiveOperationException {
            // The entity class needs a no-argument constructor.
            Object entity = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<Integer, String> property : properties.entrySet()) {
                // The id property takes the row key, which collect never stores in the row itself.
                Object value = property.getKey() == idProperty ? (Object) key : row.get(property.getKey());
                // Properties the row has no value for keep the field's default value.
                if (value == null) continue;
                // getDeclaredField only finds fields declared on the class itself, not inherited
                // ones.
                Field field = type.getDeclaredField(property.getValue());
                field.setAccessible(true);
                // Values are boxed, so a Long key going into an int field is narrowed with
                // intValue; Field.set does not narrow a Long to an int.
                if (field.getType() == int.class) field.setInt(entity, ((Number) value).intValue());
                else field.set(entity, value);
            }
            return entity;
        }
    }

    static class Tx {
        final Map<String, Entity> store;
        final boolean readOnly;
        /**
         * Only changed by nativeRecycle and nativeRenew, and only read back by nativeIsRecycled.
         */
        boolean recycled;

        Tx(Map<String, Entity> store, boolean readOnly) {
            this.store = store;
            this.readOnly = readOnly;
        }
    }

    /** A cursor's entity and the object being put; a query's entity and its contains and equal conditions. */
    static class Access {
        final Entity entity;
        /**
         * Each entry is {propertyId, value} for a contains condition, with a third element added
         * for an equal condition.
         */
        final List<Object[]> conditions = new ArrayList<>();
        /**
         * The row being built across the collect calls for one object, from the FIRST flag to the
         * COMPLETE flag.
         */
        Map<Integer, Object> pending;

        Access(Entity entity) {
            this.entity = entity;
        }

        /** Cursor.PUT_FLAG_FIRST (1) starts an object, PUT_FLAG_COMPLETE (2) stores it. */
        long collect(long key, int flags, Object... idValuePairs) {
            // Rows may be written on a different thread than the one counting or finding them, so
            // every access to them takes this monitor.
            synchronized (ObjectBoxStandIn.class) {
                if ((flags & 1) != 0) pending = new HashMap<>();
                for (int i = 0; i < idValuePairs.length; i += 2) {
                    // A property id of 0 marks an unused slot in the flat argument list: for the
                    // pairs (3, "x", 0, null), only 3 → "x" is kept.
                    if ((Integer) idValuePairs[i] != 0) pending.put((Integer) idValuePairs[i], idValuePairs[i + 1]);
                }
                if ((flags & 2) != 0) {
                    // Key 0 means a new object: it gets 1 in an empty table and 25 after key 24. A
                    // nonzero key replaces the row stored under it.
                    if (key == 0) key = entity.rows.isEmpty() ? 1 : entity.rows.lastKey() + 1;
                    // The pending map itself becomes the row, and the next FIRST flag starts a
                    // fresh map for the following object.
                    entity.rows.put(key, pending);
                }
                // Returns the key that was used, so the put learns the id it gave out.
                return key;
            }
        }

        /** The app's contains and equal conditions ignore case; an equal condition has a third element. */
        boolean matches(Map<Integer, Object> row) {
            // Every condition must hold, so a query with no conditions matches every row.
            for (Object[] condition : conditions) {
                Object value = row.get(condition[0]);
                // A row with no value, or a value that is not a String, fails the condition.
                if (!(value instanceof String)) return false;
                // Both sides are lowercased, so the caseSensitive flag given when the condition
                // was added has no effect.
                String text = ((String) value).toLowerCase(), wanted = ((String) condition[1]).toLowerCase();
                // A contains condition with "0" matches "440000", while an equal condition with
                // "0" matches only the text "0".
                if (condition.length > 2 ? !text.equals(wanted) : !text.contains(wanted)) return false;
            }
            return true;
        }
    }

    /**
     * Robolectric's base configuration of every test (registered in META-INF/services): the
     * shadows, over an instrumented io.objectbox, where no native library is served.
     */
    public static class GlobalConfig implements GlobalConfigProvider {
        @Override
        public Config get() {
            // These are the os.arch values of 64-bit Intel JVMs. On any other value, the shadows
            // are applied and io.objectbox is instrumented so that Robolectric can replace its
            // native methods.
            boolean nativeServed = Arrays.asList("amd64", "x86_64").contains(System.getProperty("os.arch"));
            // An empty builder leaves Robolectric's defaults as they are.
            return nativeServed ? new Config.Builder().build()
                    : new Config.Builder().setShadows(SHADOWS).setInstrumentedPackages("io.objectbox").build();
        }
    }

    /**
     * Replacing the static initializer lets the loader class initialise without loading any
     * library.
     */
    @Implements(className = "io.objectbox.internal.NativeLibraryLoader", isInAndroidSdk = false)
    public static class LoaderShadow {
        @Implementation
        protected static void __staticInitializer__() {
            // no library to load
        }
    }

    @Implements(className = "io.objectbox.BoxStore", isInAndroidSdk = false)
    public static class BoxStoreShadow {
        /**
         * The options bytes are ignored; only the model is read, as an ObjectBox flatbuffer Model.
         */
        @Implementation
        protected static long nativeCreateWithFlatOptions(byte[] options, byte[] modelBytes) {
            Map<String, Entity> store = new HashMap<>();
            Model model = Model.getRootAsModel(ByteBuffer.wrap(modelBytes));
            for (int i = 0; i < model.entitiesLength(); i++) {
                ModelEntity modelEntity = model.entities(i);
                Entity entity = new Entity();
                entity.id = (int) modelEntity.id().id();
                for (int j = 0; j < modelEntity.propertiesLength(); j++) {
                    ModelProperty property = modelEntity.properties(j);
                    int id = (int) property.id().id();
                    entity.properties.put(id, property.name());
                    // The property flagged as ID becomes the key property of its entity.
                    if ((property.flags() & PropertyFlags.ID) != 0) entity.idProperty = id;
                }
                // Keyed by entity name, the name that later calls for registration, cursors and
                // queries pass in.
                store.put(modelEntity.name(), entity);
            }
            return handle(store);
        }

        @Implementation
        protected static int nativeRegisterEntityClass(long store, String entityName, Class<?> type) {
            // An entity name that is not in the model gives a NullPointerException here.
            Entity entity = ObjectBoxStandIn.<Map<String, Entity>>get(store).get(entityName);
            entity.type = type;
            return entity.id;
        }

        @Implementation
        protected static long nativeBeginTx(long store) {
            // Both kinds of transaction point at the same store map, so a put is visible at once
            // and nothing can be rolled back.
            return handle(new Tx(get(store), false));
        }

        @Implementation
        protected static long nativeBeginReadTx(long store) {
            return handle(new Tx(get(store), true));
        }
    }

    @Implements(className = "io.objectbox.Transaction", isInAndroidSdk = false)
    public static class TransactionShadow {
        @Implementation
        protected long nativeCreateCursor(long tx, String entityName, Class<?> type) {
            // Each cursor gets its own Access over the entity, whose pending map holds the object
            // being put.
            return handle(new Access(ObjectBoxStandIn.<Tx>get(tx).store.get(entityName)));
        }

        @Implementation
        protected int[] nativeCommit(long tx) {
            // Puts have already been written into the rows, so committing changes nothing and
            // returns an empty array.
            return new int[0];
        }

        @Implementation
        protected boolean nativeIsReadOnly(long tx) {
            return ObjectBoxStandIn.<Tx>get(tx).readOnly;
        }

        @Implementation
        protected boolean nativeIsRecycled(long tx) {
            return ObjectBoxStandIn.<Tx>get(tx).recycled;
        }

        @Implementation
        protected void nativeRecycle(long tx) {
            ObjectBoxStandIn.<Tx>get(tx).recycled = true;
        }

        @Implementation
        protected void nativeRenew(long tx) {
            ObjectBoxStandIn.<Tx>get(tx).recycled = false;
        }
    }

    @Implements(className = "io.objectbox.Cursor", isInAndroidSdk = false)
    public static class CursorShadow {
        @Implementation
        protected int nativePropertyId(long cursor, String propertyName) {
            // Linear search by name; fine for the few properties an entity has.
            for (Map.Entry<Integer, String> property : ObjectBoxStandIn.<Access>get(cursor).entity.properties.entrySet()) {
                if (property.getValue().equals(propertyName)) return property.getKey();
            }
            // An unknown name gives 0, the same id that collect skips as an unused slot.
            return 0;
        }

        @Implementation
        protected long nativeCount(long cursor, long maxCount) {
            synchronized (ObjectBoxStandIn.class) {
                int count = ObjectBoxStandIn.<Access>get(cursor).entity.rows.size();
                // A maxCount of 0 means no limit: with 24 rows, maxCount 1 gives 1 and maxCount 0
                // gives 24.
                return maxCount > 0 ? Math.min(count, maxCount) : count;
            }
        }

        @Implementation
        protected static long collect400000(long cursor, long key, int flags, int id1, String value1,
                                            int id2, String value2, int id3, String value3, int id4, String value4) {
            // Passes the four id/string pairs through as they are, empty slots included.
            return ObjectBoxStandIn.<Access>get(cursor).collect(key, flags, id1, value1, id2, value2, id3, value3, id4, value4);
        }

        @Implementation
        protected static long collect313311(long cursor, long key, int flags,
                                            int idStr1, String str1, int idStr2, String str2, int idStr3, String str3,
                                            int idBytes, byte[] bytes,
                                            int idLong1, long long1, int idLong2, long long2, int idLong3, long long3,
                                            int idInt1, int int1, int idInt2, int int2, int idInt3, int int3,
                                            int idFloat, float float1, int idDouble, double double1) {
            // Flattens the mixed-type slots into alternating id and boxed value, in the same order
            // as the parameters.
            return ObjectBoxStandIn.<Access>get(cursor).collect(key, flags, idStr1, str1, idStr2, str2, idStr3, str3,
                    idBytes, bytes, idLong1, long1, idLong2, long2, idLong3, long3, idInt1, int1, idInt2, int2,
                    idInt3, int3, idFloat, float1, idDouble, double1);
        }
    }

    @Implements(className = "io.objectbox.query.QueryBuilder", isInAndroidSdk = false)
    public static class QueryBuilderShadow {
        @Implementation
        protected long nativeCreate(long store, String entityName) {
            // The builder is an Access that gathers conditions, and its handle serves as the query
            // handle as well.
            return handle(new Access(ObjectBoxStandIn.<Map<String, Entity>>get(store).get(entityName)));
        }

        @Implementation
        protected long nativeContains(long builder, int propertyId, String value, boolean caseSensitive) {
            // Two elements mark a contains condition.
            ObjectBoxStandIn.<Access>get(builder).conditions.add(new Object[]{propertyId, value});
            return builder;
        }

        @Implementation
        protected long nativeEqual(long builder, int propertyId, String value, boolean caseSensitive) {
            // The third element marks an equal condition for matches.
            ObjectBoxStandIn.<Access>get(builder).conditions.add(new Object[]{propertyId, value, true});
            return builder;
        }

        @Implementation
        protected long nativeBuild(long builder) {
            // Returns the builder's own handle, so nativeFind resolves the query to the same
            // Access and its conditions.
            return builder;
        }
    }

    @Implements(className = "io.objectbox.query.Query", isInAndroidSdk = false)
    public static class QueryShadow {
        @Implementation
        protected List<Object> nativeFind(long query, long cursor, long offset, long limit) throws Exception {
            Access access = get(query);
            List<Object> found = new ArrayList<>();
            synchronized (ObjectBoxStandIn.class) {
                for (Map.Entry<Long, Map<Integer, Object>> row : access.entity.rows.entrySet()) {
                    // Each call builds new entity objects, so changing a result does not change
                    // the stored row.
                    if (access.matches(row.getValue())) found.add(access.entity.read(row.getKey(), row.getValue()));
                }
            }
            return found;
        }
    }
}
