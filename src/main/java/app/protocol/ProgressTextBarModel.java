package app.protocol;

import android.view.View;

/**
 * What a QProgressTextBarView shows: its bar type, text, progress (0..100), whether it animates,
 * and the click listener.
 */
public class ProgressTextBarModel {
    private final int type;
    private String text;
    private int progress;
    private boolean animating;
    private View.OnClickListener onClickListener;

    public ProgressTextBarModel(int type, String text, int progress) {
        this.type = type;
        this.text = text;
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
