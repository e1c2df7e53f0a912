package app.proto;

import app.net.JsonMessage;

/**
 * A city as the common config lists it.
 */
public class CommonCityData extends JsonMessage {
    public int cityId;
    public String cityName = "";
    public int cityCode;
    public int level;
    public boolean enabled;
    public boolean visible;
    public boolean featured;
    public boolean restricted;
}
