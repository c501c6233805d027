package net.evnotro.app.entity;

import com.altelin.maplib.entity.Location;

/**
 * One keyword suggestion of the choose-address screen.
 */
public class SuggestionEntity {

    private Location mLocation;

    public SuggestionEntity(Location location) {
        mLocation = location;
    }

    public Location getLocation() {
        return mLocation;
    }
}
