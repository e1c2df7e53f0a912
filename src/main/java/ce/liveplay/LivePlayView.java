package ce.liveplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A live video tile: the surfaces the engines render into (Zego's, which the TAL engine shares,
 * and Agora's) under covers, name, praise, signal and voice views. The pad and phone tiles
 * supply the views; this class adds what the live manager and the class page do with a tile.
 */
public abstract class LivePlayView extends FrameLayout {
    private boolean offline;

    public LivePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract View getSignalBg();

    public abstract SurfaceView getZegoView();

    public abstract SurfaceView getAgoraView();

    public abstract SurfaceView getCurrentSurfaceView();

    /** Shows the Zego surface (true) or the Agora one (false). */
    public abstract void switchSurfaceView(boolean isZego);

    public abstract void hideSurfaceViews();

    public abstract void setZOrderOnTOp(boolean onTop);

    public abstract void setMediaOverlay();

    public abstract void setCoverView(View coverView);

    public abstract void removeCoverView();

    public abstract void setSurfaceCoverView(View view);

    public abstract void setDefaultIcon(int iconRes);

    public abstract void setLoadingVisible(boolean visible);

    public abstract void setName(String name);

    public abstract void setPriseCount(int count);

    public abstract void setPriseVisible(boolean visible);

    public abstract void setScale(float value);

    public abstract void setSignalClickListener(OnClickListener listener);

    public abstract void setTeacherSignalVisible(boolean visible);

    public abstract void setTeacherVoiceVisible(boolean visible);

    public abstract void setVoiceHidden(boolean voiceHidden);

    /** Volume 0..100 of the tile's stream. */
    public abstract void setVolume(float volume);

    public abstract void mute();

    public abstract void unmute();

    /** Signal 0 good, 1 fair, 3 poor, other values unusable. */
    public abstract void updateSignal(int signal, boolean showText);

    /** The teacher's tile has no praise count and no signal of its own. */
    public void markAsTeacher() {
        setPriseVisible(false);
        setTeacherSignalVisible(false);
    }

    /** Dims the picture (the tile's surfaces). */
    public void setContentAlpha(float alpha) {
        for (View surface : new View[] {getZegoView(), getAgoraView()}) {
            if (surface != null) {
                surface.setAlpha(alpha);
            }
        }
    }

    public void showMuted() {
        mute();
    }

    public void hideMuted() {
        unmute();
    }

    /** Shows the current surface again and the loading icon until its next frame. */
    public void reload() {
        if (offline) {
            return;
        }
        SurfaceView surface = getCurrentSurfaceView();
        if (surface != null) {
            surface.setVisibility(VISIBLE);
        }
        setLoadingVisible(true);
    }

    /** The stream of this tile stopped: no picture, no voice. */
    public void stop() {
        hideSurfaceViews();
        setVolume(0);
        setLoadingVisible(true);
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isOffline() {
        return offline;
    }

    /** The user left: the picture goes and the tile's default icon shows. */
    public void showOfflineCover() {
        hideSurfaceViews();
        removeCoverView();
        setLoadingVisible(true);
    }
}
