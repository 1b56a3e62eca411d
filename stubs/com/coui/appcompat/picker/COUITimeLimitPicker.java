// Stand-in for the vendor UI widget library: an hour-and-minute picker.
package com.coui.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class COUITimeLimitPicker extends FrameLayout {
    private final TimePicker picker;

    public COUITimeLimitPicker(Context context) {
        this(context, null);
    }

    public COUITimeLimitPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITimeLimitPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // no theme style: the framework's default mode, the spinner wheels, as the vendor picker scrolls
        picker = new TimePicker(context, null, 0);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Told the time the user has picked. */
    public interface OnTimeChangedListener {
        void onTimeChanged(COUITimeLimitPicker view, int hourOfDay, int minute);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        picker.setOnTimeChangedListener(listener == null ? null
                : (view, hour, minute) -> listener.onTimeChanged(this, hour, minute));
    }

    public Integer getCurrentHour() {
        return picker.getHour();
    }

    public void setCurrentHour(Integer hour) {
        picker.setHour(hour);
    }

    public Integer getCurrentMinute() {
        return picker.getMinute();
    }

    public void setCurrentMinute(Integer minute) {
        picker.setMinute(minute);
    }

    public void setIs24HourView(Boolean is24HourView) {
        picker.setIs24HourView(is24HourView);
    }

    /** Whether unit labels are shown beside the wheels; this picker draws none, so there is nothing to hide. */
    public void setTextVisibility(boolean visible) {
    }

}
