/*
 * Accessor contract Realm uses for a daily forecast: summary and icon strings plus a RealmList of
 * DataDay entries.
 */
package io.realm;

import com.obralix.weather.live.data.models.weather.DataDay;

public interface DailyRealmProxyInterface {
    String realmGet$summary();

    String realmGet$icon();

    RealmList<DataDay> realmGet$data();

    void realmSet$summary(String value);

    void realmSet$icon(String value);

    void realmSet$data(RealmList<DataDay> value);
}
