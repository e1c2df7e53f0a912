/*
 * Builds the phone video tile for a live class, matching the tablet tile call for call: one or two
 * SurfaceViews for the video sit under an inflated overlay. The overlay holds the name, the volume
 * and signal icons, a like counter and cover slots. switchSurfaceView chooses between zegoSurface,
 * made at construction, and agoraSurface, created on first use. The muted flag gates setVolume and
 * updateSignal. The phone tile differs in its drawables, in wiring the signal click to three
 * views, and in writing the signal label on every update.
 */
package com.velrator.live.logic.manager.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ce.util.ScreenUtil;
import app.live.LiveEngine;
import ce.liveplay.LivePlayView;
import app.res.DrawableIds;
import ce.liveres.Ids;
import app.layout.LayoutIds;
import app.util.EyeProtectionUtil;

public class PhoneLivePlayView extends LivePlayView {

    public LinearLayout coverLayout;
    public LinearLayout surfaceCoverLayout;
    /**
     * Added as the first child before inflation, so it draws beneath the overlay; it starts
     * INVISIBLE, keeping its full-size layout.
     */
    public SurfaceView zegoSurface;
    /**
     * Null until the first switchSurfaceView(false); getAgoraView can return null before then.
     */
    public SurfaceView agoraSurface;
    public boolean voiceHidden;
    /**
     * While true, setVolume and updateSignal return early so the mute icon is not overwritten.
     */
    public boolean muted;

    public ImageView loadingView;
    public ImageView voiceIcon;
    public TextView signalText;
    public TextView nameText;
    public View bottomBgView;
    public ImageView priseIcon;
    public ImageView signalIcon;
    public TextView priseCountText;
    public View signalBgView;
    public LinearLayout priseLayout;

    public PhoneLivePlayView(@NonNull Context context) {
        this(context, null);
    }

    public PhoneLivePlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneLivePlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        zegoSurface = new SurfaceView(context);
        addView(zegoSurface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        zegoSurface.setVisibility(INVISIBLE);
        LayoutInflater.from(getContext()).inflate(LayoutIds.phone_live_play_view, this);
        coverLayout = findViewById(Ids.mLlCoverLayout);
        surfaceCoverLayout = findViewById(Ids.mLlSurfaceCoverLayout);
        priseLayout = findViewById(Ids.ll_prise);
        TextView assistantAudio = findViewById(Ids.tvAssistantAudio);
        voiceIcon = findViewById(Ids.mIvVoice);
        signalBgView = findViewById(Ids.ctvSignalBg);
        signalText = findViewById(Ids.tvSignalText);
        nameText = findViewById(Ids.tv_name);
        bottomBgView = findViewById(Ids.v_bottom_bg);
        priseIcon = findViewById(Ids.iv_prise_part2);
        priseCountText =findViewById(Ids.tv_prise_count);
        signalIcon = findViewById(Ids.mIvSignal);
        loadingView = findViewById(Ids.mLoadingView);
        // Muted is still false here, so volume 0 sets the vol1 icon as the starting state.
        setVolume(0);
    }

    @Override
    public View getSignalBg() {
        return signalBgView;
    }

    @Override
    public SurfaceView getZegoView() {
        return zegoSurface;
    }

    @Override
    public SurfaceView getAgoraView() {
        return agoraSurface;
    }

    @Override
    public void setCoverView(View coverView) {
        // Replaces any earlier cover; a null argument leaves the slot empty.
        coverLayout.removeAllViews();
        if (coverView != null) {
            coverLayout.addView(coverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setName(String name) {
        nameText.setText(name);
    }

    @Override
    public void setTeacherSignalVisible(boolean visible) {
        EyeProtectionUtil.setVisible(visible, signalIcon, signalText);
    }


    @Override
    public void setDefaultIcon(int iconRes) {
        loadingView.setImageResource(iconRes);
    }

    @Override
    public void removeCoverView() {
        coverLayout.removeAllViews();
    }

    @Override
    public void setTeacherVoiceVisible(boolean visible) {
        EyeProtectionUtil.setVisible(visible, voiceIcon);
    }

    @Override
    public void setPriseVisible(boolean visible) {
        EyeProtectionUtil.setVisible(visible, priseLayout);
    }

    @Override
    public void setPriseCount(int count) {
        // The icon and count are visible only for a count above zero; the label text is set either
        // way, so 0 writes "0" to a hidden view.
        EyeProtectionUtil.setVisible(count > 0, priseIcon, priseCountText);
        priseCountText.setText(count + "");
    }

    @Override
    public void setSignalClickListener(OnClickListener listener) {
        // The icon, the text and the background each get the same listener, so a tap on any of
        // them triggers it.
        signalIcon.setOnClickListener(listener);
        signalText.setOnClickListener(listener);
        signalBgView.setOnClickListener(listener);
    }

    @Override
    public void setSurfaceCoverView(View view) {
        // Clears the slot first, so null simply empties it.
        surfaceCoverLayout.removeAllViews();
        if (view != null) {
            surfaceCoverLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setZOrderOnTOp(boolean onTop) {
        if (agoraSurface != null) {
            agoraSurface.setZOrderOnTop(onTop);
        }
        if (zegoSurface != null) {
            zegoSurface.setZOrderOnTop(onTop);
        }
    }

    @Override
    public void setVoiceHidden(boolean voiceHidden) {
        this.voiceHidden = voiceHidden;
        voiceIcon.setVisibility(this.voiceHidden ? GONE : VISIBLE);
    }

    /**
     * Leaves exactly one renderer visible and sets the other to GONE.
     */
    @Override
    public void switchSurfaceView(final boolean isZego) {
        if (isZego) {
            if(agoraSurface!=null){
                agoraSurface.setVisibility(GONE);
            }
            zegoSurface.setVisibility(VISIBLE);
        } else {
            zegoSurface.setVisibility(GONE);
            // On first use the renderer view is created and inserted at index 0, beneath
            // zegoSurface and the overlay.
            if (agoraSurface == null) {
                agoraSurface = LiveEngine.Companion.createRendererView(getContext());
                addView(agoraSurface, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                agoraSurface.setVisibility(VISIBLE);
            }
        }

        // Both holders are set to a transparent pixel format after every switch.
        if (agoraSurface != null) {
            agoraSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        zegoSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * Shrinks or grows the overlay toward fixed corners: priseLayout about its top-right,
     * bottomBgView only vertically about its bottom edge, the signal and voice views about their
     * bottom-right, and nameText about its bottom-left. Measured sizes are zero before layout, so
     * early calls pivot about the top-left.
     */
    @Override
    public void setScale(float value) {
        if (priseLayout != null) {
            priseLayout.setScaleX(value);
            priseLayout.setScaleY(value);
            priseLayout.setPivotX(priseLayout.getMeasuredWidth());
            priseLayout.setPivotY(0);
        }
        if (bottomBgView != null) {
            bottomBgView.setScaleY(value);
            bottomBgView.setPivotY(bottomBgView.getMeasuredHeight());
        }
        if (signalIcon != null) {
            signalIcon.setScaleX(value);
            signalIcon.setScaleY(value);
            signalIcon.setPivotX(signalIcon.getMeasuredWidth());
            signalIcon.setPivotY(signalIcon.getMeasuredHeight());
        }
        if (signalText != null) {
            signalText.setScaleX(value);
            signalText.setScaleY(value);
            signalText.setPivotX(signalText.getMeasuredWidth());
            signalText.setPivotY(signalText.getMeasuredHeight());
        }
        if (voiceIcon != null) {
            voiceIcon.setScaleX(value);
            voiceIcon.setScaleY(value);
            voiceIcon.setPivotX(voiceIcon.getMeasuredWidth());
            voiceIcon.setPivotY(voiceIcon.getMeasuredHeight());
            // Example: scale 1.2 keeps an 8dp right margin on the voice icon, and 0.8 removes it.
            int margin = value >= 1 ? ScreenUtil.dp2px(getContext(), 8.0F) : 0;
            // Requires the parent to supply MarginLayoutParams, or the cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) voiceIcon.getLayoutParams();
            layoutParams.rightMargin = margin;
            voiceIcon.setLayoutParams(layoutParams);
        }
        if (nameText != null) {
            nameText.setScaleX(value);
            nameText.setScaleY(value);
            nameText.setPivotX(0);
            nameText.setPivotY(nameText.getMeasuredHeight());
        }
    }

    @Override
    public void setMediaOverlay() {
        zegoSurface.setZOrderMediaOverlay(true);
        if(agoraSurface!=null){
            agoraSurface.setZOrderMediaOverlay(true);
        }

    }

    @Override
    public void unmute() {
        // Clearing the flag before setVolume lets it draw the lowest-volume icon.
        muted = false;
        setVolume(0);
    }

    @Override
    public void mute() {
        muted = true;
        // The mute icon persists because setVolume ignores calls while muted.
        voiceIcon.setImageResource(DrawableIds.icon_class_jinyan);
    }

    @Override
    public void hideSurfaceViews() {
        // Hides both surfaces; switchSurfaceView shows one again.
        if (agoraSurface != null) {
            agoraSurface.setVisibility(GONE);
        }
        if (zegoSurface != null) {
            zegoSurface.setVisibility(GONE);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (muted) {
            return;
        }
        // Example: 60 fails the tests for below 5, up to 25 and up to 50, and passes volume <= 75,
        // so vol4 is shown; anything above 75 gives vol5.
        if (volume < 5) {
            voiceIcon.setImageResource(DrawableIds.icon_class_vol1);
        } else if (volume <= 25) {
            voiceIcon.setImageResource(DrawableIds.icon_class_vol2);
        } else if (volume <= 50) {
            voiceIcon.setImageResource(DrawableIds.icon_class_vol3);
        } else if (volume <= 75) {
            voiceIcon.setImageResource(DrawableIds.icon_class_vol4);
        } else {
            voiceIcon.setImageResource(DrawableIds.icon_class_vol5);
        }
    }

    @Override
    public void setLoadingVisible(final boolean visible) {
        // Runs later on the UI thread through the view's queue; INVISIBLE keeps the space the
        // loading view takes up.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(visible ? VISIBLE : INVISIBLE);
            }
        });
    }

    @Override
    public SurfaceView getCurrentSurfaceView() {
        // zegoSurface is returned whenever agoraSurface is null or not VISIBLE, whatever
        // zegoSurface's own visibility.
        if (agoraSurface != null && agoraSurface.getVisibility() == VISIBLE) {
            return agoraSurface;
        }
        return zegoSurface;
    }

    @Override
    public void updateSignal(int signal, boolean showText) {
        // Updates that arrive while muted are discarded, not deferred.
        if (muted) {
            return;
        }
        signalIcon.post(new Runnable() {
            @Override
            public void run() {
                String signalT = "";
                // 0, 1 and 3 each choose their own drawable and label; every other code, such as 2
                // or -1, gets signal_pad_1 and the last label.
                if (signal == 0) {
                    signalIcon.setImageResource(DrawableIds.icon_class_signal_pad_5);
                    signalT = "良好";
                } else if (signal == 1) {
                    signalIcon.setImageResource(DrawableIds.icon_class_signal_pad_4);
                    signalT = "一般";
                } else if (signal == 3) {
                    signalIcon.setImageResource(DrawableIds.icon_class_signal_pad_2);
                    signalT = "较差";
                } else {
                    signalIcon.setImageResource(DrawableIds.icon_class_signal_pad_1);
                    signalT = "不可用";
                }
                // The label is written on every posted update; showText is not read here.
                signalText.setText(signalT);
            }
        });
    }
}
