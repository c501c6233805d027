package net.evnotro.app.entity;

/**
 * An oil grade of oil/findAllOilType (Gson keys name, businessNo); checked marks the chosen one.
 */
public class NearbyOilLevelEntity {
    private String name;
    private String businessNo;
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
