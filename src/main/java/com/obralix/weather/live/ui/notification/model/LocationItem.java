/*
 * Plain holder for one selectable location row; selected starts false.
 */
package com.obralix.weather.live.ui.notification.model;

public class LocationItem {

    public String address;

    public double latitude;
    public double longitude;

    public String id;
    public boolean selected = false;

}
