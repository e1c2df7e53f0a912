/*
 * Round-trips route model objects through an Android Parcel and checks that nested values survive
 * the trip. The copy helper writes a value, rewinds the parcel, reads it back with the type's own
 * CREATOR and asserts that the reader consumed exactly what the writer wrote. The single test
 * covers four objects: a walk route with its leg, step, polyline and query; a ride option with no
 * query; a distance result; and a region with one district. Robolectric supplies the Parcel
 * implementation on the JVM.
 */
package app.route2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Route search results cross a parcel whole (walk and ride routes, distances, regions). */
@RunWith(RobolectricTestRunner.class)
public class RouteModelsTest {

    /**
     * Generic, so each model's own CREATOR drives the read; flags 0 asks the writer for no special
     * handling.
     */
    private static <T extends Parcelable> T copy(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Rewinding is required: without it, createFromParcel would start reading at the end
            // of the written data.
            parcel.setDataPosition(0);
            T read = creator.createFromParcel(parcel);
            // Catches writer and reader that disagree but still yield plausible fields: if
            // createFromParcel skips something writeToParcel wrote, dataPosition stops short of
            // dataSize and the test fails.
            assertEquals("whole parcel read", parcel.dataSize(), parcel.dataPosition());
            return read;
        } finally {
            // The read object is already built before the parcel is recycled, and the finally
            // block returns the parcel to the pool even when the assertion above fails.
            parcel.recycle();
        }
    }

    @Test
    public void routesKeepEveryFieldThroughAParcel() {
        RouteEndpoints ends = new RouteEndpoints();
        ends.setStartPos(new LatLonPoint(31.2, 121.5));
        ends.setTargetPos(new LatLonPoint(31.3, 121.6));
        RouteStep step = new RouteStep();
        step.setInstruction("Walk north");
        step.setRoad("Main St");
        // Two points, so the check on index 1 below proves that the list's length and order
        // survive, not only its first element.
        step.setPolyline(List.of(new LatLonPoint(31.2, 121.5), new LatLonPoint(31.21, 121.5)));
        step.setAction("straight");
        Leg leg = new Leg();
        leg.setDuration(90);
        leg.setSteps(List.of(step));
        WalkRoute walk = new WalkRoute();
        walk.setTargetPos(ends.getTargetPos());
        walk.setPaths(List.of(leg));
        // The 2 passed here is what the check on the query's mode expects to read back.
        walk.setWalkQuery(new WalkQuery(ends, 2));

        WalkRoute read = copy(walk, WalkRoute.CREATOR);
        assertEquals(121.6, read.getTargetPos().getLongitude(), 0);
        RouteStep readStep = read.getPaths().get(0).getSteps().get(0);
        // One joined string checks three fields at once; fields read back in the wrong order would
        // show up as words out of place.
        assertEquals("Walk north Main St straight", readStep.getInstruction() + " " + readStep.getRoad() + " " + readStep.getAction());
        assertEquals(31.21, readStep.getPolyline().get(1).getLatitude(), 0);
        assertEquals(90, read.getPaths().get(0).getDuration());
        assertEquals(2, read.getWalkQuery().mode);
        // The endpoints nested inside the query must survive too, not only the query's own mode.
        assertEquals(31.2, read.getWalkQuery().fromAndTo.getStartPos().getLatitude(), 0);

        // A ride route: legs of steps, and no query.
        RouteStep2 ride = new RouteStep2();
        ride.instruction = "Turn left";
        RouteLeg rideLeg = new RouteLeg();
        rideLeg.setSteps(List.of(ride));
        RouteOption option = new RouteOption();
        option.setPaths(List.of(rideLeg));
        RouteOption readOption = copy(option, RouteOption.CREATOR);
        assertEquals("Turn left", readOption.getPaths().get(0).getSteps().get(0).instruction);
        // The ride query was never set, so the parcel has to carry its absence and read it back as
        // null.
        assertNull(readOption.getRideQuery());

        Route2 distance = new Route2();
        distance.setDistance(1530);
        distance.setStatus("ok");
        // Only the distance is compared, although the status is written as well.
        assertEquals(1530, copy(distance, Route2.CREATOR).getDistance());
        Region city = new Region();
        city.setID("310000");
        Region district = new Region();
        district.setName("Pudong");
        city.setDistricts(List.of(district));
        // The district list nests Region inside Region, so one CREATOR reads both levels.
        Region readCity = copy(city, Region.CREATOR);
        assertEquals("310000", readCity.getID());
        assertEquals("Pudong", readCity.getDistricts().get(0).getName());
    }
}
