package com.obralix.weather.live.util.time;

public class CountryCodes {
    // Countries (ISO 3166 alpha-2, as in Address.country_code) that use degrees Fahrenheit
    public static String[] fahrenheitCountryCodes = {"US", "BS", "BZ", "KY", "PW", "LR", "FM", "MH", "PR", "GU", "VI", "AS", "MP"};

    // Countries that give wind speed in miles per hour
    public static String[] mphCountryCodes = {"US", "GB", "LR", "MM", "BS", "BZ", "KY", "PW", "FM", "MH", "PR", "GU", "VI",
            "AS", "MP", "AG", "DM", "GD", "KN", "LC", "VC", "VG", "AI", "MS", "TC", "FK", "IM", "JE", "GG", "GI", "WS"};
}
