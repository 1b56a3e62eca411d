/*
 * Extends the downtime policy with a list of allowed apps and bit helpers over the weekday value.
 * copy gives a setting with its own list. isSame compares two settings field by field, reducing
 * the app lists to package names, so only the packages and their order count.
 */
package model;

import com.coloros.timemanagement.disabledtime.data.DisabledTimePolicy;
import com.coloros.timemanagement.model.WhiteListApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A downtime setting as the pages edit it: the policy (method, weekdays as bits 1..7, start and end
 * of the period in milliseconds of the day) and the apps allowed during it.
 */
public class DisabledTimeSetting extends DisabledTimePolicy {
    /**
     * Bits 1 through 7 set (254). Bit 0 is left out, so the all and none checks ignore it.
     */
    private static final int ALL_WEEKDAYS = 0b11111110;

    public ArrayList<WhiteListApp> mWhiteListPackages = new ArrayList<>();

    public ArrayList<WhiteListApp> getWhiteListPackages() {
        return mWhiteListPackages;
    }

    /**
     * day is a bit index: day 3 tests 0b1000, so a value of 0b1010 gives true.
     */
    public boolean isWeekdaySelected(int day) {
        return (getDaysOfWeek() & (1 << day)) != 0;
    }

    public void setWeekdaySelected(int day, boolean selected) {
        if (selected) {
            setDaysOfWeek(getDaysOfWeek() | (1 << day));
        } else {
            // Clears only that bit: 0b1010 with day 3 becomes 0b0010.
            setDaysOfWeek(getDaysOfWeek() & ~(1 << day));
        }
    }

    public boolean isWeekdaySelectedAll() {
        return (getDaysOfWeek() & ALL_WEEKDAYS) == ALL_WEEKDAYS;
    }

    public boolean isWeekdaySelectedNone() {
        // True for a value of 0 or 1, since only bit 0 may remain.
        return (getDaysOfWeek() & ALL_WEEKDAYS) == 0;
    }

    public DisabledTimeSetting copy() {
        DisabledTimeSetting copy = new DisabledTimeSetting();
        copy.setMethod(getMethod());
        copy.setDaysOfWeek(getDaysOfWeek());
        copy.setTimeStartOfDay(getTimeStartOfDay());
        copy.setTimeEndOfDay(getTimeEndOfDay());
        // A new list holding the same WhiteListApp objects. A null list stays null.
        copy.mWhiteListPackages = mWhiteListPackages == null ? null : new ArrayList<>(mWhiteListPackages);
        return copy;
    }

    /**
     * Same policy and the same allowed packages in the same order; false for null.
     */
    public boolean isSame(DisabledTimeSetting other) {
        if (other == null) {
            return false;
        }
        return getMethod() == other.getMethod() && getDaysOfWeek() == other.getDaysOfWeek()
                && getTimeStartOfDay() == other.getTimeStartOfDay() && getTimeEndOfDay() == other.getTimeEndOfDay()
                && Objects.equals(packages(mWhiteListPackages), packages(other.mWhiteListPackages));
    }

    /**
     * A null list yields an empty one, so null and empty lists compare equal in isSame.
     */
    private static List<String> packages(List<WhiteListApp> apps) {
        List<String> result = new ArrayList<>();
        if (apps != null) {
            for (WhiteListApp app : apps) {
                result.add(app.getAppPackage());
            }
        }
        return result;
    }
}
