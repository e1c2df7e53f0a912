/*
 * Callback that receives a distance search result together with its result code.
 */
package app.route2;

public interface DistanceSearchListener {
    void onDistanceSearched(Route2 distanceResult, int resultCode);
}
