/*
 * Covers grades as DataCache keeps them, and the home page's mask. The first test fills a bare
 * cache's grade list by hand, rebuilds the groups and checks the grouping, lookup by id, the
 * fallback for unknown ids and the parcel round trip. The second test logs in, opens home and
 * drives the mask through the page's showMask bridge call.
 */
package app.grade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.view.View;

import app.config.DataCache;
import app.html.background.WebPageFragment;

import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.mod_home.HomeActivity;
import com.velrator.online.studentpad.mod_home.HomeScreen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Grades as the common data keeps them, and the page mask's colour model. */
@RunWith(RobolectricTestRunner.class)
public class GradeTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    @Test
    public void gradesGroupByTrimmedGroupAndUnknownIdsFallBack() {
        Grade one = new Grade(1, "Grade 1", " Primary ", "G1", 1);
        Grade two = new Grade(2, "Grade 2", "Primary", "G2", 1);
        Grade seven = new Grade(7, "Grade 7", "Middle", "G7", 2);
        DataCache cache = new DataCache();
        cache.tips = new ArrayList<>(List.of(one, two, seven));
        // Groups by the trimmed group name, so " Primary " and "Primary" share one group, and the
        // groups keep list order.
        cache.rebuildGroups();
        assertEquals(List.of(List.of(one, two), List.of(seven)), cache.getGroupedTips());
        assertSame(seven, cache.getTipByType(7));
        // An id with no matching grade falls back to a grade whose id is -1.
        Grade unknown = cache.getTipByType(99);
        assertEquals(-1, unknown.getGradeId());
        assertEquals("Primary", one.getGroupName());

        // Equality is on the stored values, and a parcel keeps them all.
        Parcel parcel = Parcel.obtain();
        one.writeToParcel(parcel, 0);
        // Rewinds before reading; otherwise createFromParcel would start at the end of the written
        // data.
        parcel.setDataPosition(0);
        assertEquals(one, Grade.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void pageMaskTakesTheColourAndAlphaTheCourseTabSends() {
        ActivityController<HomeActivity> home = HomeScreen.loginAndOpen(HomeScreen.ONE);
        try {
            WebPageFragment page = (WebPageFragment) home.get().fragmentAssist.currentFragment();
            HomeScreen.js(page, "showMask", "{\"visible\":true,\"backgroundColor\":\"#112233\",\"alpha\":0.5}");
            View mask = home.get().getView();
            assertEquals(View.VISIBLE, mask.getVisibility());
            // Alpha 0.5 becomes 0x7f, that is 255 times 0.5 with the fraction dropped, in the high
            // byte over the colour 112233.
            assertEquals(0x7f112233, ((ColorDrawable) mask.getBackground()).getColor());
            HomeScreen.js(page, "showMask", "{\"visible\":false}");
            assertEquals(View.GONE, mask.getVisibility());
            // Hiding sets the background to 0x66000000, black at alpha 0x66, not to the last
            // colour shown.
            assertEquals(0x66000000, ((ColorDrawable) mask.getBackground()).getColor());
        } finally {
            // Closing in finally keeps a failed assertion from leaving the activity open.
            HomeScreen.close(home);
        }
    }
}
