package app.response;

import app.net.JsonMessage;
import app.proto.CommonCityData;
import app.proto.DistrictData;
import app.proto.ResponseStatus;

/**
 * Answer of the common config request: a status, the cities and the districts.
 */
public class CommonConfigResponse extends JsonMessage {
    public ResponseStatus response;
    public CommonCityData[] cities = new CommonCityData[0];
    public DistrictData[] districts = new DistrictData[0];
}
