/*
 * Lays out an interactive live-class screen made of a left board and a right column of
 * LivePlayViews for teacher, student, assistant and up to six extra participants. On each measure
 * it pads the left board so its content keeps the leftBoard width-to-height ratio in the space
 * beside the right column. It then sizes the teacher, student and assistant views from
 * rightBoardWidth and liveRatio, and grows the teacher view towards full height as liveScale
 * rises. toggleRightBoard slides the right column out or in while a ValueAnimator widens or
 * narrows the left board; the animating and firstAnimation flags, shared with those callbacks,
 * gate repeated toggles and the restore path. Child views are found by id once inflation finishes,
 * or lazily through the getters.
 */
package com.velrator.live.logic.manager.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ce.liveplay.LivePlayView;
import ce.liveres.Ids;
import ce.liveres.Styleable;
import ce.util.ScreenUtil;

/**
 * 互动直播通过2个LivePlayView 进行布局
 */
public class LiveLayoutView extends FrameLayout {
    /**
     * 左视图
     */
	public ViewGroup fl_left_board;
    /**
     * 右视图
     */
	public ViewGroup ll_right_live;
    /**
     * 老师
     */
    public LivePlayView live_teacher;
    /**
     * upass
     */
    public LivePlayView live_assistant;
    /**
     * 多人扩展
     */
    public LivePlayView live_other_1;
    public LivePlayView live_other_2;
    public LivePlayView live_other_3;
    public LivePlayView live_other_4;
    public LivePlayView live_other_5;
    public LivePlayView live_other_6;

    /**
     * 学生
     */
    public LivePlayView live_student;

    /**
     * At 0 the teacher view keeps its column size; at 1 it is stretched to the full height of this
     * view (see applyLayoutSizes).
     */
    public float liveScale;//直播画面的缩放率

    /**
     * 左侧视图的比例
     */
    public float     leftBoard;

    /**
     * 右侧直播视图的比例
     */
    public float     liveRatio;

    //右侧直播 Layout 的宽度
    public int rightBoardWidth = ScreenUtil.dp2px(130);

    /**
     * padding开关
     */
    public boolean   padding   = true;

    /**
     * Captured on the first hide only and reused by every later hide and show animation.
     */
    public int savedLeftWidth, savedRightWidth;//记录左右视图的宽度
    public boolean lockMeasure;//锁 Mesessure
    public boolean animating;//控制动画
    /**
     * Stays true until the first hide; while it is true, a show only slides the column in and
     * leaves the left board width alone.
     */
    public boolean firstAnimation = true;
    /**
     * In dp; converted with ScreenUtil.dp2px when the teacher top margin is computed.
     */
    public int tabLayoutHeight = 40;

    /**
     * When true, the teacher and student views each get half the column width and the assistant
     * gets the full width.
     */
    public boolean assistantShown;

	public LiveLayoutView(Context context) {
		this(context, null);
	}

	public LiveLayoutView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LiveLayoutView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				Styleable.LiveLayoutView);

        // Defaults: left board 1.41428 and live views 1.333 units of width per unit of height,
        // padding on.
        leftBoard = typedArray.getFloat(
				Styleable.LiveLayoutView_leftBoardRatio,
				1.41428F);
		liveRatio = typedArray.getFloat(Styleable.LiveLayoutView_liveRatio, 1.333F);
		padding = typedArray.getBoolean(
				Styleable.LiveLayoutView_setPadding, true);

		typedArray.recycle();
	}

    /**
     * These references replace the ones found at inflation; teacher must be non-null, because
     * markAsTeacher is called on it.
     */
    public void bindTeacherAndStudent(LivePlayView teacher, LivePlayView student) {
        live_teacher = teacher;
        live_teacher.markAsTeacher();
        live_student = student;
    }

    /**
     * Subtracts the column and the full-height board width, then splits the rest per side; e.g.
     * width 1000, height 400, column 260, ratio 1.41428: board 565, padding (1000 - 260 - 565) / 2
     * = 87. Padding is rewritten only when it differs from both current sides.
     */
    public final void applyHorizontalPadding(int width, int height) {
        int padding = (width - rightBoardWidth - ((int) (leftBoard * height))) / 2;
        if (this.padding && padding != fl_left_board.getPaddingLeft() && padding != fl_left_board.getPaddingRight()) {
            fl_left_board.setPadding(padding, 0, padding, 0);
        }
    }

    public final void applyVerticalPadding(int width, int height) {
        // Turns the board width (width minus the column) into a height through leftBoard and
        // halves what is left; e.g. width 800, height 500, column 260: 540 / 1.41428 ≈ 381.8, so
        // padding (int)((500 - 381.8) / 2) = 59.
        int padding = (int) ((height - (((width - rightBoardWidth) / leftBoard))) / 2);
        if (this.padding && padding != fl_left_board.getPaddingTop() && padding != fl_left_board.getPaddingBottom()) {
            fl_left_board.setPadding(0, padding, 0, padding);
        }
    }

    public final void applyLayoutSizes() {
        // The assistant takes the full column width and a height of width / liveRatio.
        if (live_assistant != null && assistantShown) {
            ViewGroup.LayoutParams lp = live_assistant.getLayoutParams();
            lp.width = rightBoardWidth;
            lp.height = (int) (lp.width / liveRatio);
            live_assistant.setLayoutParams(lp);
        }
        if (live_teacher != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) live_teacher.getLayoutParams();
            // E.g. column 260 and liveRatio 1.333 give width 260 and height (int)(260 / 1.333) =
            // 195, or 130 by 97 with the assistant shown.
            lp.width = assistantShown ? (rightBoardWidth / 2) : rightBoardWidth;
            lp.height = (int) (lp.width / liveRatio);
            lp.topMargin = 0;
            float translateX = 0;
            if (liveScale != 0) {
                //方形的宽高
                int rectHeight = getHeight();
                int rectWidth = getWidth();
                //根据比例调整高度

                lp.height = (int) (lp.height + (rectHeight - lp.height) * liveScale);
                lp.width = (int) (lp.height * liveRatio);
                // Shifts the teacher by half of how far a full-height view would exceed this
                // view's width, scaled by liveScale.
                translateX = ((rectHeight * liveRatio - rectWidth) / 2) * liveScale;
                if (live_teacher.getParent() instanceof FrameLayout) {
                    // Only a FrameLayout parent gets a top margin, which shrinks linearly to 0 as
                    // liveScale reaches 1; at scale 0 the margin was already reset to 0 above.
                    lp.topMargin = (int) ((1 - liveScale) * ScreenUtil.dp2px(tabLayoutHeight));
                }
            }
            live_teacher.setLayoutParams(lp);
            live_teacher.setTranslationX(translateX);
        }

        // The student view takes the unscaled teacher size and ignores liveScale.
        if (live_student != null) {
            final int w = assistantShown ? rightBoardWidth / 2 : rightBoardWidth;
            final int h = (int) (w / liveRatio);
            ViewGroup.LayoutParams lp = live_student.getLayoutParams();
            lp.width = w;
            lp.height = h;
            live_student.setLayoutParams(lp);
        }


    }

	public final void layoutByRatio(int width, int height) {
		// If the board at full height still leaves more than the column width, the extra space
		// goes to the sides; otherwise the board is limited by width and the extra space goes to
		// top and bottom.
		if (width - (int) (height * leftBoard) > rightBoardWidth) {
			applyHorizontalPadding(width, height);
		} else {
			applyVerticalPadding(width, height);
		}
    }

    public void toggleRightBoard(String cmd) {
        // Does nothing while an earlier slide is still running, or when no right column was found.
        if (ll_right_live == null || animating) {
            return;
        }
        // Only cmd "1" hides a visible column; any other value, or a column that is already
        // hidden, takes the show path.
        if (ll_right_live.getVisibility() == View.VISIBLE && "1".equals(cmd)) {
            if (firstAnimation) {
                // The widths are read before the column is set GONE, so the left board can later
                // grow to the sum of both.
                savedLeftWidth = fl_left_board.getWidth();
                savedRightWidth = ll_right_live.getWidth();
                firstAnimation = false;
            }
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

            animation.setDuration(350);//设置动画持续时间
            ll_right_live.startAnimation(animation);
            ll_right_live.setVisibility(GONE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fl_left_board.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // As the value goes from 0 to 100, the left board grows from savedLeftWidth to
                    // savedLeftWidth + savedRightWidth; e.g. 700 and 300 give 850 at the midpoint.
                    lp.width = (int) (savedLeftWidth + ((float) animation.getAnimatedValue() / 100) * savedRightWidth);
                    Object[] objects = new Object[2];
                    objects[0] = "onAnimationUpdate";
                    objects[1] = ((float) animation.getAnimatedValue()) + "";
                    fl_left_board.setLayoutParams(lp);
                }
            });
            animator.setDuration(350);
            animator.start();

        } else {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(350);//设置动画持续时间
            ll_right_live.startAnimation(animation);
            ll_right_live.setVisibility(VISIBLE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Before any hide no widths have been saved, so only the slide-in runs and the left
            // board keeps its size.
            if (firstAnimation) {
                return;
            }
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fl_left_board.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Mirrors the hide path, narrowing from the combined width back to
                    // savedLeftWidth, e.g. from 1000 down to 700.
                    lp.width = (int) (savedLeftWidth + savedRightWidth - ((float) animation.getAnimatedValue() / 100) * savedRightWidth);
                    Object[] objects = new Object[2];
                    objects[0] = "onAnimationUpdate";
                    objects[1] = lp.width + "";
                    fl_left_board.setLayoutParams(lp);

                }
            });
            animator.setDuration(350);
            animator.start();
        }
    }

    //支持upass窗口
    public void setAssistantShown(boolean shown) {
        this.assistantShown = shown;
        // Dropping the reference makes applyLayoutSizes skip the assistant, and
        // getAssistantLiveView looks it up again by id.
        if (!this.assistantShown) {
            this.live_assistant = null;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The lookups are skipped when fl_left_board is already set.
        if (fl_left_board == null) {
            fl_left_board = (ViewGroup) findViewById(Ids.fl_left_board);
            ll_right_live = (ViewGroup) findViewById(Ids.ll_right_live);
            this.live_teacher = (LivePlayView) findViewById(Ids.live_teacher);
            live_assistant = (LivePlayView) findViewById(Ids.live_assistant);
            if (live_teacher != null) {
                live_teacher.markAsTeacher();
            }
            live_student = (LivePlayView) findViewById(Ids.live_student);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While lockMeasure is set, a narrower width is refused and the last measured size is
        // kept; equal or wider widths measure normally.
        if (lockMeasure && MeasureSpec.getSize(widthMeasureSpec) < getMeasuredWidth()) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Without a left board only the teacher top margin is reset, which needs live_teacher to
        // have been found.
        if (fl_left_board != null) {
            layoutByRatio(width, height);
            applyLayoutSizes();
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) live_teacher.getLayoutParams();
            if (lp.topMargin != 0) {
                lp.topMargin = 0;
            }
        }
        // The padding and child layout params set above must be in place before FrameLayout
        // measures its children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置画面的缩放率
     *
     * @param liveScale 0-1
     */
    public void setLiveScale(float liveScale) {
        // requestLayout makes the next measure apply the new scale through applyLayoutSizes.
        this.liveScale = liveScale;
        requestLayout();
    }

    /**
     * 设置右侧直播view的默认宽度，用做计算
     */
    public void setRightBoardWidth(final int w) {
        // No relayout is requested; the new width takes effect at the next measure.
        rightBoardWidth = w;
    }

    /**
     * 设置 Tab 栏高度（dp），用于计算老师视图的上边距
     */
    public void setTabLayoutHeight(int tabLayoutHeight) {
        // Like setRightBoardWidth, this takes effect only at the next measure.
        this.tabLayoutHeight = tabLayoutHeight;
    }

    /**
     * Each getter caches the view found by id on its first call; if the id is absent it stays null
     * and the lookup is retried next time.
     */
    public LivePlayView getTeacherLiveView() {
        if(live_teacher==null){
            live_teacher = (LivePlayView) findViewById(Ids.live_teacher);
        }
        return live_teacher;
    }
    public LivePlayView getStudentLiveView() {
        if(live_student==null){
            live_student = (LivePlayView) findViewById(Ids.live_student);
        }
        return live_student;
    }
    /**
     * 获取upass视图
     */
    public LivePlayView getAssistantLiveView(){
        if (live_assistant == null) {
            live_assistant = (LivePlayView) findViewById(Ids.live_assistant);
        }
        return live_assistant;
    }
    public LivePlayView getOtherLiveView1() {
        if(live_other_1==null){
            live_other_1 = (LivePlayView) findViewById(Ids.live_other_1);
        }
        return live_other_1;
    }
    public LivePlayView getOtherLiveView2() {
        if(live_other_2==null){
            live_other_2 = (LivePlayView) findViewById(Ids.live_other_2);
        }
        return live_other_2;
    }
    public LivePlayView getOtherLiveView3() {
        if(live_other_3==null){
            live_other_3 = (LivePlayView) findViewById(Ids.live_other_3);
        }
        return live_other_3;
    }
    public LivePlayView getOtherLiveView4() {
        if(live_other_4==null){
            live_other_4 = (LivePlayView) findViewById(Ids.live_other_4);
        }
        return live_other_4;
    }
    public LivePlayView getOtherLiveView5() {
        if(live_other_5==null){
            live_other_5 = (LivePlayView) findViewById(Ids.live_other_5);
        }
        return live_other_5;
    }
    public LivePlayView getOtherLiveView6() {
        if(live_other_6==null){
            live_other_6 = (LivePlayView) findViewById(Ids.live_other_6);
        }
        return live_other_6;
    }
}
