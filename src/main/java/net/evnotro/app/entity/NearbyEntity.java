/*
 * Pairs a map Location with a checked flag so a list can keep a selection state beside each
 * location; the one-argument constructor leaves the flag false.
 */
package net.evnotro.app.entity;

import com.altelin.maplib.entity.Location;

public class NearbyEntity {

    private Location mLocation;
    private boolean isChecked;

    public NearbyEntity(Location location) {
        mLocation = location;
    }

    public NearbyEntity(Location location, boolean isChecked) {
        mLocation = location;
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }
}
