/*
 * Plain data holder with a long id, a name and an int age, each read and set through its own
 * accessor pair with no checks; unset fields stay 0 or null.
 */
package net.evnotro.app.db.entity;

/**
 * Test entity of the ObjectBox model.
 */
public class DbTest {
    private long id;
    private String name;
    private int age;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
