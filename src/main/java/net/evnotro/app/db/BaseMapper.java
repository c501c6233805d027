/*
 * Holds one ObjectBox box, and through initDb fills it with the subclass's initDbData only while
 * the box holds no objects.
 */
package net.evnotro.app.db;

import io.objectbox.Box;

public abstract class BaseMapper<T> {
    private Box<T> mBox;

    public BaseMapper(Box<T> box) {
        this.mBox = box;
    }

    public Box<T> getBox() {
        return mBox;
    }

    public void initDb(){
        if(mBox.isEmpty()){
            initDbData();
        }
    }

    protected abstract void initDbData();
}
