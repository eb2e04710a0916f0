/*
 * Abstract base for a panel hosted by ModeSwitchView. Subclasses supply the view, react to error
 * codes and state values, and follow the host's show, hide, pause and resume calls. The host fills
 * in the listener and indicator handler after construction.
 */
package app.protocol;

import android.content.Context;
import android.view.View;

import com.tencent.eduaccelerator.MainView;

public abstract class BaseTab
{
    protected final Context context;
    protected ModeSwitchView.PanelListener listener;
    protected MainView.IndicatorHandler indicatorHandler;

    /**
     * init() runs inside this constructor, before any subclass field initializers or constructor
     * body, so a subclass's init() must not rely on its own fields.
     */
    BaseTab(Context context)
    {
        this.context = context;
        init();
    }

    protected void setListener(ModeSwitchView.PanelListener listener)
    {
        this.listener = listener;
    }

    protected abstract View getView();

    protected abstract boolean shouldHandle(int errorCode);

    protected abstract void init();

    /**
     * The return value tells the host whether the panel took the state. When no panel does,
     * ModeSwitchView switches panels itself.
     */
    protected abstract boolean dispatchAction(int action);

    protected abstract void resetPanel();

    protected abstract void onPause();

    protected abstract void onShow();

    protected abstract void onHide();

    protected abstract void onResume();
}
