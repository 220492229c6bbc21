/*
 * Realm-stored on/off switch identified by a string primary key; a new instance starts enabled.
 */
package com.obralix.weather.live.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LocationSettings extends RealmObject {
    @PrimaryKey
    public String id;
    public boolean enable;

    public LocationSettings() {
        enable = true;
    }
}
