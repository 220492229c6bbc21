/*
 * Immutable carrier of one settings-change type for event bus subscribers.
 */
package com.obralix.weather.live.data.events;

public class SettingsEvent {

    public final SettingsEventType type;

    public SettingsEvent(SettingsEventType type) {
        this.type = type;
    }
}
