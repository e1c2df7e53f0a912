package ce.replay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velrator.base.ijkplayer.player.ReplayLessonPlayer;

/**
 * The replay's class video: a player whose address is set ahead of playing, with a cover that
 * hides the video while the teacher's mask is on and no assistant has joined.
 */
public class ReplayVideoView extends ReplayLessonPlayer {
    private final View mask;
    private String videoUrl;

    public ReplayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        mask = new View(context);
        mask.setBackgroundColor(Color.BLACK);
        mask.setVisibility(GONE);
        addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** Plays the address set last: a new one is prepared, the current one continues. */
    public void play() {
        if (!TextUtils.equals(videoUrl, url)) {
            play(videoUrl);
        } else {
            start();
        }
    }

    /** Stops; with restart, prepares the current address again and plays it from the start. */
    public void reset(boolean restart) {
        stopPlayback();
        if (restart && url != null) {
            play(url);
        }
    }

    public void updateMaskState(boolean teacherMasked, boolean assistantJoined) {
        mask.setVisibility(teacherMasked && !assistantJoined ? VISIBLE : GONE);
    }
}
