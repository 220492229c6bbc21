/*
 * Declares accessors for a stored search: a string key paired with a RealmList of
 * SearchAddressEntity results.
 */
package io.realm;

import com.obralix.weather.live.data.models.location.SearchAddressEntity;

public interface SearchAddressRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public RealmList<SearchAddressEntity> realmGet$results();
    public void realmSet$results(RealmList<SearchAddressEntity> value);
}
