// Stand-in for the system self-update service's update dialog: a plain dialog in the given theme
// (the host has no update to offer, so it only tells the mode it was built for).
package sau;

import android.app.Activity;
import android.app.Dialog;

public class SauUpdateDialog extends Dialog {
    private final int mUpdateMode;

    SauUpdateDialog(Activity activity, int theme, int updateMode) {
        super(activity, theme);
        mUpdateMode = updateMode;
    }

    public int getUpdateMode() {
        return mUpdateMode;
    }

    public static class Builder {
        private final Activity mActivity;
        private final int mTheme;
        private int mUpdateMode;

        public Builder(Activity activity, int theme) {
            mActivity = activity;
            mTheme = theme;
        }

        public Builder setUpdateMode(int mode) {
            mUpdateMode = mode;
            return this;
        }

        public SauUpdateDialog build() {
            return new SauUpdateDialog(mActivity, mTheme, mUpdateMode);
        }
    }
}
