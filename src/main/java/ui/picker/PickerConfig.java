/*
 * Holds every setting for a wheel picker as public fields with defaults, and callers set the
 * fields directly after construction. The constructor's type picks the layout: 1 selects the
 * options layout, and any other value selects the time layout.
 */
package ui.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.pickeroptions.DecorationConfig;
import app.pickeroptions.DividerConfig;
import app.pickeroptions.SelectListener;
import app.pickeroptions.TextProvider;
import app.pickeroptions.WheelConfig;
import app.resource.ResourceIds;

import com.velrator.base.view.wheelview.view.WheelView;

import java.util.Calendar;

public class PickerConfig {
    /**
     * Per-column labels for the date and time wheels; any label left unset stays null.
     */
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHours;
    public String labelMinutes;
    public String labelSeconds;
    /**
     * Offsets for the same six columns; each defaults to 0.
     */
    public int yearOffset;
    public int monthOffset;
    public int dayOffset;
    public int hoursOffset;
    public int minutesOffset;
    public int secondsOffset;
    public ViewGroup container;
    public Context context;
    public String submitText;
    public String cancelText;
    public String pickerTitle;
    public SelectListener selectListener;
    public WheelConfig wheelConfig;
    public View.OnClickListener cancelClickListener;
    public TextProvider textProvider;
    public DividerConfig dividerConfig;
    public DecorationConfig decorationConfig;
    /**
     * Three parallel sets of option fields, numbered 1 to 3, each with a label, an index and an
     * offset. The ints default to 0 and the labels to null.
     */
    public String optionLabel1;
    public boolean isWheelDisabled;
    public String optionLabel2;
    public String optionLabel3;
    public int optionIndex1;
    public int optionIndex2;
    public int optionIndex3;
    public int optionOffset1;
    public int optionOffset2;
    public int optionOffset3;
    /**
     * The Calendar fields default to null, and the year bounds default to 0.
     */
    public Calendar currentDate;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;
    /**
     * Boxed, so unlike the primitive flags below, it can also hold null.
     */
    public Boolean isFocusable = true;
    public boolean isCenterLabel = false;
    public boolean isLabelShown = false;
    public boolean isTimeVisible = false;
    public boolean isHourVisible = false;

    /*
    显示类型
     */
    public boolean[] visibleTypes = new boolean[]{true, true,
            true, false, false,
            false};

    public boolean isLabelEnabled = false;
    public boolean isDividerVisible = false;
    public int itemGravity = Gravity.CENTER;
    /**
     * Colors are ARGB ints; the 0xff prefix makes each one fully opaque.
     */
    public int submitColor = 0xff666666;
    public int cancelColor = 0xff666666;
    public int titleColor = Color.BLACK;
    public int titleBgColor = Color.WHITE;
    public int textGravity = Gravity.CENTER;
    public int textSize = 18;
    public int labelSize = 18;
    public int textColorOut = 0xffa8a8a8;
    public int textColorCenter = 0xff2a2a2a;
    public int lineColor = 0xffd5d5d5;
    public int backgroundColor = Color.WHITE;
    public float lineSpacing = 1.6f;
    public boolean isCyclic = true;
    public boolean isAlphaGradient = false;
    public Typeface typeface = Typeface.MONOSPACE;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int itemCount = 9;
    public boolean isDrawDividerShadow = false;
    /**
     * Set only by the constructor, from its type argument.
     */
    public int layoutId;

    public PickerConfig(int type) {
        layoutId = type == 1 ? ResourceIds.pickerview_options
                : ResourceIds.pickerview_time;
    }
}
