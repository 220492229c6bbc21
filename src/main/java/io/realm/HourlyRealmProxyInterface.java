/*
 * Accessor contract Realm uses for an hourly forecast: summary and icon strings plus a RealmList
 * of DataHour entries.
 */
package io.realm;

import com.obralix.weather.live.data.models.weather.DataHour;

public interface HourlyRealmProxyInterface {
    String realmGet$summary();

    String realmGet$icon();

    RealmList<DataHour> realmGet$data();

    void realmSet$summary(String value);

    void realmSet$icon(String value);

    void realmSet$data(RealmList<DataHour> value);
}
