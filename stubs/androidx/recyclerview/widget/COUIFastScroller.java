// Stand-in for the vendor UI widget library: a fast-scroll thumb drawn over a RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class COUIFastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbWidth;
    private final int thumbHeight;
    private boolean enable = true;
    private boolean needShowMessage;
    private boolean dragging;
    private int thumbTopMargin;
    private int thumbBottomMargin;
    private String message;

    public COUIFastScroller(RecyclerView recyclerView, Context context) {
        this.recyclerView = recyclerView;
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = Math.round(6 * density);
        thumbHeight = Math.round(48 * density);
        thumbPaint.setColor(0x66000000);
        textPaint.setColor(0xFF000000);
        textPaint.setTextSize(20 * density);
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        recyclerView.invalidate();
    }

    public void setThumbTopMargin(int margin) {
        thumbTopMargin = margin;
    }

    public void setThumbBottomMargin(int margin) {
        thumbBottomMargin = margin;
    }

    public void setNeedShowMessage(boolean need) {
        needShowMessage = need;
    }

    public void setMessage(String message) {
        this.message = message;
        recyclerView.invalidate();
    }

    private int trackHeight() {
        return recyclerView.getHeight() - thumbTopMargin - thumbBottomMargin - thumbHeight;
    }

    private int thumbTop() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (range <= 0) {
            return thumbTopMargin;
        }
        return thumbTopMargin + (int) ((long) trackHeight() * recyclerView.computeVerticalScrollOffset() / range);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!enable || recyclerView.computeVerticalScrollRange() <= recyclerView.getHeight()) {
            return;
        }
        int right = parent.getWidth();
        int top = thumbTop();
        c.drawRect(right - thumbWidth, top, right, top + thumbHeight, thumbPaint);
        if (dragging && needShowMessage && message != null) {
            c.drawText(message, right - thumbWidth * 8, top + thumbHeight / 2f, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!enable || e.getAction() != MotionEvent.ACTION_DOWN) {
            return dragging;
        }
        int top = thumbTop();
        dragging = e.getX() >= rv.getWidth() - thumbWidth * 4 && e.getY() >= top && e.getY() <= top + thumbHeight;
        return dragging;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!dragging) {
            return;
        }
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            rv.invalidate();
            return;
        }
        int track = Math.max(1, trackHeight());
        float fraction = Math.max(0f, Math.min(1f, (e.getY() - thumbTopMargin - thumbHeight / 2f) / track));
        int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
        rv.scrollBy(0, (int) (fraction * range) - rv.computeVerticalScrollOffset());
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
