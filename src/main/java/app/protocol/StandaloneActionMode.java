/*
 * An ActionMode that shows its title, subtitle and custom view in an ActionBarContextView and owns
 * a MenuBuilder whose events it passes to the given ActionMode.Callback. A menu item selection
 * goes to onActionItemClicked. A menu mode change re-runs onPrepareActionMode through invalidate.
 * finish() calls onDestroyActionMode at most once.
 */
package app.protocol;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class StandaloneActionMode extends ActionMode
        implements MenuBuilder.Callback
{
    private Context context;
    private ActionBarContextView contextView;
    private ActionMode.Callback callback;
    private MenuBuilder menu;
    /**
     * A weak reference, so the mode does not keep the custom view alive and getCustomView can
     * return null once it is collected.
     */
    private WeakReference<View> customViewRef;
    /**
     * Set by the first finish() so later calls return early.
     */
    private boolean finished;
    private boolean titleOptional;

    public StandaloneActionMode(Context context, ActionBarContextView contextView, ActionMode.Callback callback, boolean titleOptional)
    {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;

        // A default show-as-action of 1 matches MenuItem.SHOW_AS_ACTION_IF_ROOM, so items without
        // their own setting go into the bar when there is room.
        menu = new MenuBuilder(contextView.getContext())
                .setDefaultShowAsAction(1);
        // Registering this object routes item selections and mode changes to onMenuItemSelected
        // and onMenuModeChange.
        menu.setCallback(this);

        this.titleOptional = titleOptional;
    }

    @Override
    public void setTitle(CharSequence title)
    {
        contextView.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle)
    {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId)
    {
        // The resource overloads resolve the string and go through the CharSequence setters.
        setTitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(int resId)
    {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setTitleOptional(boolean optional)
    {
        super.setTitleOptional(optional);
        contextView.setTitleOptional(optional);
    }

    @Override
    public boolean isTitleOptional()
    {
        return contextView.d();
    }

    @Override
    public void setCustomView(View view)
    {
        contextView.setCustomView(view);
        // Passing null clears both the view and the stored reference.
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void invalidate()
    {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public void finish()
    {
        if (finished) {
            return;
        }
        finished = true;
        // The accessibility event is sent before the callback tears the mode down.
        contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        callback.onDestroyActionMode(this);
    }

    @Override
    public Menu getMenu()
    {
        return menu;
    }

    @Override
    public CharSequence getTitle()
    {
        return contextView.getTitle();
    }

    @Override
    public CharSequence getSubtitle()
    {
        return contextView.getSubtitle();
    }

    @Override
    public View getCustomView()
    {
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public MenuInflater getMenuInflater()
    {
        // A new inflater is built on each call, bound to the context view's context.
        return new ModeMenuInflater(contextView.getContext());
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item)
    {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu)
    {
        // The callback prepares the menu again before the context view is told to update.
        invalidate();
        contextView.a();
    }
}
