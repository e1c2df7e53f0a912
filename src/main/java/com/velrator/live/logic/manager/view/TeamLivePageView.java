/*
 * Lays out a vertical page holding a row of teacher and student content plus an assistant
 * LivePlayView, all inflated from one layout. Showing the assistant turns that row horizontal and
 * hiding it turns the row vertical; addContentView and removeTeacherView add and remove children
 * of the row.
 */
package com.velrator.live.logic.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ce.liveplay.LivePlayView;
import ce.liveres.Ids;
import app.layout.LayoutIds;

/**
 * 包含老师学生视频聊天和助教的view
 */
public class TeamLivePageView extends LinearLayout {
    public LivePlayView assistantView;

    public LinearLayout teacherStudentLayout;

    public TeamLivePageView(Context context) {
        this(context, null);
    }

    public TeamLivePageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamLivePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void showAssistant() {
        assistantView.setVisibility(VISIBLE);
        teacherStudentLayout.setOrientation(HORIZONTAL);
    }

    public void hideAssistant() {
        assistantView.setVisibility(GONE);
        teacherStudentLayout.setOrientation(VERTICAL);
    }

    /**
     * 初始化view
     */
    public final void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(LayoutIds.team_live_page_item_live, this, true);
        teacherStudentLayout = findViewById(Ids.ll_teacher_student);
        // The layout's live_assistant view must be a LivePlayView.
        assistantView = findViewById(Ids.live_assistant);
        // The assistant tile starts with its loading image hidden.
        assistantView.setLoadingVisible(false);
    }


    public void addContentView(View contentView) {
        // Index 0 puts the new view first, ahead of any children already in the row.
        teacherStudentLayout.addView(contentView, 0);
    }

    public void removeTeacherView() {
        // The lookup searches the row's whole subtree; when no view with that id exists, nothing
        // is removed.
        View teacherView = teacherStudentLayout.findViewById(Ids.live_teacher);
        if (teacherView != null) {
            teacherStudentLayout.removeView(teacherView);
        }
    }
}
