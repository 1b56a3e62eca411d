// Stand-in for the vendor UI widget library: a date-and-time picker.
package com.coui.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import java.util.Calendar;

public class COUITimePicker extends FrameLayout {
    private final TimePicker picker;
    private final Calendar calendar = Calendar.getInstance();
    private OnTimeChangeListener onTimeChangeListener;

    public COUITimePicker(Context context) {
        this(context, null);
    }

    public COUITimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // no theme style: the framework's default mode, the spinner wheels, as the vendor picker scrolls
        picker = new TimePicker(context, null, 0);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        picker.setOnTimeChangedListener((view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            if (onTimeChangeListener != null) {
                onTimeChangeListener.onTimeChange(this, (Calendar) calendar.clone());
            }
        });
    }

    /** Told the date and time the user has picked. */
    public interface OnTimeChangeListener {
        void onTimeChange(COUITimePicker view, Calendar calendar);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        onTimeChangeListener = listener;
    }

    /** Shows the given date and time. */
    public void setTimePicker(Calendar time) {
        calendar.setTimeInMillis(time.getTimeInMillis());
        OnTimeChangeListener listener = onTimeChangeListener;
        onTimeChangeListener = null;
        picker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(calendar.get(Calendar.MINUTE));
        onTimeChangeListener = listener;
    }

}
