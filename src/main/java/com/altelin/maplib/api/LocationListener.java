/*
 * Receives each successful one-shot fix that MapManager dispatches to its listeners.
 */
package com.altelin.maplib.api;

import com.altelin.maplib.entity.Location;

public interface LocationListener {
    public void onReceiveLocation(Location location);
}
