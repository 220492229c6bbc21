/*
 * Plain photo record: id, owner, secret, server and title strings plus an int farm.
 */
package com.obralix.weather.live.data.models.wallpaper;

public class Photo {
    public String id;
    public String owner;
    public String secret;
    public String server;
    public int farm;
    public String title;
}
