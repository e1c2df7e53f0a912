/*
 * Writes two small PNG files to the cache directory, opens them through ImagePreview.show, and
 * builds ImagePagesActivity from the intent that call started. The test checks the page counter,
 * that the right and left arrows move the pager and that forward stops at the last page. It also
 * checks that the first page shows a decoded 40-pixel-wide bitmap and that the close button
 * finishes the activity.
 */
package com.velrator.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImagePreview;
import app.resource.IdResources;

import com.photoview.PhotoViewPager;
import com.velrator.online.studentpad.LocalServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The image gallery pages through the images it is given. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagesActivityTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    /**
     * Writes a 40x20 bitmap filled with one color as a PNG in the cache directory and returns the
     * file path, which serves as the image URL.
     */
    private static String png(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void nextAndPreviousMoveTheCounterAndCloseFinishes() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(png("a.png", 0xffff0000));
        urls.add(png("b.png", 0xff00ff00));
        // show starts the gallery activity itself, so the test takes that intent from the
        // application and builds the activity from it.
        ImagePreview.show(RuntimeEnvironment.getApplication(), urls, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImagePagesActivity activity = Robolectric.buildActivity(ImagePagesActivity.class, intent).setup().get();
        TextView counter = activity.findViewById(IdResources.mTvPages);
        PhotoViewPager pager = activity.findViewById(IdResources.mViewPager);
        // The counter is 1-based, current page over total: the first of two images reads 1/2.
        assertEquals("1/2", counter.getText().toString());
        assertNotNull(((ImageView) activity.findViewById(IdResources.iv_left)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(IdResources.iv_right)).getDrawable());

        activity.findViewById(IdResources.iv_right).performClick();
        // The looper is idled so that the page-change handling has updated the counter before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", counter.getText().toString());
        // Forward stops at the last page.
        activity.findViewById(IdResources.iv_right).performClick();
        // A click on the last page leaves the counter at 2/2.
        assertEquals("2/2", counter.getText().toString());

        activity.findViewById(IdResources.iv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", counter.getText().toString());

        // The pages show the decoded images.
        for (int i = 0; i < 50 && !shown(pager); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown(pager));

        activity.findViewById(IdResources.tv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    private static boolean shown(PhotoViewPager pager) {
        // The image is the first child of the pager's first page; a width of 40 tells the decoded
        // test bitmap apart from any other drawable.
        ImageView image = (ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40;
    }
}
