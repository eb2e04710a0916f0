package app.protocol;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Activity that hosts one BasePage: createDelegate builds it, onCreate builds its views and shows
 * its template's content view, and the lifecycle, key, touch, result and permission callbacks are
 * handed on to it. A null page (e.g. a CommonActivity without a page class) leaves the activity
 * empty.
 */
public abstract class BasePageActivity extends BaseActivityWithVisibility {

    protected BasePage page;

    /**
     * Creates the page this activity shows. Called once from onCreate.
     */
    public abstract BasePage createDelegate();

    public BasePage getPage() {
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppContext.getContext() == null) {
            AppContext.init(new AppEnvironment(getApplicationContext()));
        }
        page = createDelegate();
        if (page == null) {
            return;
        }
        page.initView();
        TemplatePage template = page.getPresenter();
        View content = template.getContentView();
        setContentView(content != null ? content : page.getView());
        template.onAttach(this);
        page.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            page.onRestoreState(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (page != null) {
            page.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (page != null) {
            page.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page != null) {
            page.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (page != null) {
            page.onNewIntent(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (page != null) {
            page.onSaveState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (page != null) {
            page.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (page != null && page.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (page != null && page.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (page != null && page.dispatchTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (page != null) {
            page.onWindowFocusChanged(hasFocus);
        }
    }
}
