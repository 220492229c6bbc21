/*
 * Serializable hourly block: a summary, an icon and a list of DataHour entries.
 */
package com.obralix.weather.live.data.models.weather;

import java.io.Serializable;
import java.util.List;

public class Hourly implements Serializable {
    public String summary;
    public String icon;
    public List<DataHour> data;
}
