package net.evnotro.app.db.entity;

/**
 * One province, city, area or street of the city database. level is "1" to "4"; a row's pid is
 * the idStr of its parent. Gson fills it from the bundled address data and carries it to and from
 * RN, so the field names are part of that JSON.
 */
public class CityBean {
    /**
     * Assigned by the store on put, so the bundled data leaves it out.
     */
    private long id;
    private String idStr;
    private String pid;
    private String name;
    private String level;
    private int sort;
    private String longitude;
    private String latitude;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
