// Stand-in for the vendor UI widget library: a RecyclerView that draws list dividers.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class COUIRecyclerView extends RecyclerView {

    public COUIRecyclerView(Context context) {
        this(context, null);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the list shows the over-scroll effect at its ends. */
    public void setOverScrollEnable(boolean enable) {
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    private boolean percentIndentEnabled = true;

    /** Whether the list indents its items by a share of its width on wide screens; off keeps them edge to edge. */
    public void setPercentIndentEnabled(boolean enabled) {
        percentIndentEnabled = enabled;
        requestLayout();
    }

    public boolean isPercentIndentEnabled() {
        return percentIndentEnabled;
    }

    /** Implemented by view holders that decide whether and where a divider is drawn under them. */
    public interface ICOUIDividerDecorationInterface {
        default boolean drawDivider() {
            return true;
        }

        default View getDividerStartAlignView() {
            return null;
        }

        default View getDividerEndAlignView() {
            return null;
        }

        default int getDividerStartInset() {
            return 0;
        }

        default int getDividerEndInset() {
            return 0;
        }
    }

    /** Draws a thin line under every child whose holder asks for one. */
    public static class COUIRecyclerViewItemDecoration extends ItemDecoration {
        private final Paint paint = new Paint();
        private final int height;

        public COUIRecyclerViewItemDecoration(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            height = Math.max(1, Math.round(0.33f * density));
            paint.setColor(0x1F000000);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                ViewHolder holder = parent.getChildViewHolder(child);
                int start = child.getLeft();
                int end = child.getRight();
                if (holder instanceof ICOUIDividerDecorationInterface) {
                    ICOUIDividerDecorationInterface item = (ICOUIDividerDecorationInterface) holder;
                    if (!item.drawDivider()) {
                        continue;
                    }
                    View startView = item.getDividerStartAlignView();
                    View endView = item.getDividerEndAlignView();
                    if (startView != null) {
                        start = child.getLeft() + offsetIn(child, startView);
                    }
                    if (endView != null) {
                        end = child.getLeft() + offsetIn(child, endView) + endView.getWidth();
                    }
                    start += item.getDividerStartInset();
                    end -= item.getDividerEndInset();
                } else if (i == count - 1) {
                    continue;
                }
                int bottom = child.getBottom();
                c.drawRect(start, bottom - height, end, bottom, paint);
            }
        }

        private static int offsetIn(View parent, View view) {
            int x = 0;
            View v = view;
            while (v != null && v != parent) {
                x += v.getLeft();
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return x;
        }
    }
}
