/*
 * One page of photos: int paging counts, the Photo list and a stat string, all unset until
 * assigned.
 */
package com.obralix.weather.live.data.models.wallpaper;

import java.util.ArrayList;

public class Photos {
    public int page;
    public int pages;
    public int perpage;
    public int total;
    public ArrayList<Photo> photo;
    public String stat;
}
