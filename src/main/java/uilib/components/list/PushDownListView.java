package uilib.components.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.protocol.DensityUtils;

/**
 * ListView that can be pulled past its top and bottom (elastic scroll) and tells a listener when
 * its content is pushed down from the top (hide) and back (show).
 */
public class PushDownListView extends ListView {

    public interface PushDownListener {
        void show();

        void hide();
    }

    public interface ElasticityScrollerListener {
        /**
         * Called with the over-scroll distance, negative above the top, 0 when back in place.
         */
        void onElasticityScroll(int overScrollY);
    }

    private PushDownListener pushDownListener;
    private ElasticityScrollerListener elasticityScrollerListener;
    private boolean elasticityEnabled;
    private boolean pushedDown;
    private final int maxOverScroll;

    public PushDownListView(Context context) {
        this(context, null);
    }

    public PushDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxOverScroll = DensityUtils.dipToPx(context, 80);
    }

    public void setPushDownListener(PushDownListener listener) {
        this.pushDownListener = listener;
    }

    public void setEnableElasticityScroll(boolean enable) {
        this.elasticityEnabled = enable;
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    public void setElasticityScrollerListener(ElasticityScrollerListener listener) {
        this.elasticityScrollerListener = listener;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        int maxY = elasticityEnabled ? maxOverScroll : maxOverScrollY;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (elasticityScrollerListener != null) {
            elasticityScrollerListener.onElasticityScroll(scrollY);
        }
        boolean down = scrollY < 0;
        if (pushDownListener != null && down != pushedDown) {
            if (down) {
                pushDownListener.hide();
            } else {
                pushDownListener.show();
            }
        }
        pushedDown = down;
    }

    /**
     * Drops the adapter and listeners when the page holding the list is destroyed.
     */
    public void release() {
        setAdapter(null);
        pushDownListener = null;
        elasticityScrollerListener = null;
    }
}
