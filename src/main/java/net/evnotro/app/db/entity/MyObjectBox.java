/*
 * Assembles the store's schema and entry point. getModel builds the binary model for both
 * entities, and builder wraps it in a BoxStoreBuilder with the CityBean_ and DbTest_ descriptors
 * registered. Entity and property ids here must match those in the descriptor classes, because the
 * cursors write by property id.
 */
package net.evnotro.app.db.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(CityBean_.__INSTANCE);
        builder.entity(DbTest_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id is 2, the highest in use, which belongs to CityBean, and it carries
        // the same paired value as CityBean's entity id.
        modelBuilder.lastEntityId(2, 6186295411481602418L);
        // Both are zero because neither entity declares an index or a relation.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        buildEntityCityBean(modelBuilder);
        buildEntityDbTest(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityCityBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CityBean");
        // The last property id is 8 because idStr holds id 8, the highest here, and it reuses
        // idStr's paired value.
        entityBuilder.id(2, 6186295411481602418L).lastPropertyId(8, 3856132229264700955L);
        // The store creates CityBean objects through the no-argument constructor when reading.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 1610518747813986243L).flags(PropertyFlags.ID);
        entityBuilder.property("idStr", PropertyType.String).id(8, 3856132229264700955L);
        entityBuilder.property("pid", PropertyType.String).id(2, 2073926340634901936L);
        entityBuilder.property("name", PropertyType.String).id(3, 6141658559260578925L);
        entityBuilder.property("level", PropertyType.String).id(4, 6311986283166642168L);
        // NOT_NULL on the int field matches the cursor always writing sort.
        entityBuilder.property("sort", PropertyType.Int).id(5, 6138826971553046420L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("longitude", PropertyType.String).id(6, 6015197652492531407L);
        entityBuilder.property("latitude", PropertyType.String).id(7, 1603049899571853963L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDbTest(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DbTest");
        entityBuilder.id(1, 218427836944995684L).lastPropertyId(3, 1507377669687442138L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 419520151903362045L).flags(PropertyFlags.ID);
        entityBuilder.property("name", PropertyType.String).id(2, 8176249669272592911L);
        entityBuilder.property("age", PropertyType.Int).id(3, 1507377669687442138L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }
}
