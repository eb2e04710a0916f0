/*
 * Shows the signed-in account's linked QQ, WeChat and phone bindings and lets the user bind,
 * unbind, force-bind or log out. Each refresh reads a SessionInfo from AuthClient into
 * accountState, fills the three rows from it and asks AuthClient for avatar bytes for each linked
 * id. Taps on rows open a bottom confirm dialog whose accept action calls AccountManager, and the
 * bind, unbind and force-bind callbacks come back into this activity, which shows a toast and
 * refreshes the rows on success. Avatar bitmaps are built off the main thread and posted through
 * handler onto the main looper before touching views.
 */
package com.tencent.ep.module.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tencent.ep.module.account.R;

import app.protocol.AccountCallbacks;
import app.protocol.AccountInfo;
import app.protocol.AccountManager;
import app.protocol.AuthClient;
import app.protocol.BitmapUtils;
import app.protocol.ByteResultCallback;
import app.protocol.DensityUtils;
import app.protocol.ErrorMessages;
import app.protocol.ServiceLocator;
import app.protocol.SessionInfo;

/**
 * Acts as its own click listener and as the callback target for every AccountManager and
 * AuthClient request, so results arrive in the override methods below rather than in separate
 * listener objects.
 */
public class EduAccountInfoActivity extends Activity implements View.OnClickListener, AccountCallbacks.BindCallback, AccountCallbacks.ForceBindCallback, AccountCallbacks.UnbindCallback, ByteResultCallback {

    private Activity activity;
    private View rootView;

    /**
     * Set by loadBindState and never left null after it, so the click handlers and refreshItems
     * can read its fields directly; ticket feeds the QQ row, refreshTicket the WeChat row and
     * openId the phone row.
     */
    private SessionInfo accountState;
    private Context context;
    /**
     * Bound to the main looper so work posted from background threads or callbacks can safely
     * update views.
     */
    private Handler handler;

    private View bindIconView;

    private View phoneItemView;
    private View wxItemView;
    private View qqItemView;
    private View exitItemView;


    /**
     * Builds the window and title bar, fills the rows, starts loading the default avatar and wires
     * the exit row.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this.getBaseContext();
        this.activity = this;
        this.handler = new Handler(this.getMainLooper());

        // Custom-title windows must be requested before setContentView, and setFeatureInt can only
        // attach the title layout afterwards.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.layout_account_education_info);
        Window window = getWindow();
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_account_education_login_titlebar);
        //修改状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Translucency is cleared and system-bar drawing enabled so setStatusBarColor takes
        // effect; the light-status-bar flag gives dark icons on the white bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white_bg));
        // Searching from the decor root reaches views in both the content layout and the custom
        // title bar.
        this.rootView = window.getDecorView().getRootView();
        View title = rootView.findViewById(R.id.a_tab_left_img);
        if (title != null) {
            title.setVisibility(View.VISIBLE);
            title.setOnClickListener(this);
        }

        TextView titleTextView = (TextView) rootView.findViewById(R.id.a_tab_title_text);
        if (titleTextView != null) {
            titleTextView.setText("");
        }


        this.bindIconView = rootView.findViewById(R.id.bind_icon);
        TextView textView = (TextView) this.bindIconView.findViewById(R.id.account_item_left_text);
        textView.setText("");
        // Fills the rows before the exit row is set up; the same refresh runs again from onResume.
        refreshItems();


        // The default avatar is scaled and rounded on a worker thread, then posted to handler
        // because only the main thread may change the ImageView. A later onBytesResult for a real
        // avatar can replace it.
        new Thread() {

            public void run() {
                Drawable d = getDrawable(R.drawable.account_avatar_default_off);

                final Bitmap avatar = BitmapUtils.makeRoundBitmap(BitmapUtils.drawableToBitmap(d),
                        DensityUtils.dpToPx(context, 40), DensityUtils.dpToPx(context, 40), 0, Color.WHITE);

                handler.post(
                        new Runnable() {

                            @Override
                            public void run() {

                                ImageView cimg = (ImageView) bindIconView.findViewById(R.id.account_item_face); // cimg defines as ImageView
                                cimg.setImageBitmap(avatar);
                                cimg.setVisibility(View.VISIBLE);

                            }
                        });

            }
        }.start();

        this.exitItemView = rootView.findViewById(R.id.exit_function);
        View item = exitItemView.findViewById(R.id.account_item_left_text);
        item.setVisibility(View.INVISIBLE);
        exitItemView.findViewById(R.id.account_item_center_title).setVisibility(View.VISIBLE);
        ((TextView) exitItemView.findViewById(R.id.account_item_center_title)).setText(this.context.getString(R.string.account_info_exit));
        exitItemView.setOnClickListener(this);

        // Plays the slide-in enter animation for this screen; finish plays the reverse.
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

    }


    /**
     * 添加账号条目
     */
    private View addAccountItem(int id, int titleResId, int descResId, AccountInfo account) {
        // Fills one linked-account row: the left text is the title resource, the right text is the
        // account's nickname when an account is given, otherwise the description resource. The row
        // is made clickable so onClick can route it by view id.
        View iconView = rootView.findViewById(id);

        TextView leftView = (TextView) iconView.findViewById(R.id.account_item_left_text);
        leftView.setText(this.context.getString(titleResId));

        TextView rightView = (TextView) iconView.findViewById(R.id.account_item_right_text);
        if (account != null) {
            rightView.setText(account.nickname);
        } else {
            rightView.setText(this.context.getString(descResId));
        }
        rightView.setVisibility(View.VISIBLE);

        iconView.setOnClickListener(this);
        return iconView;
    }

    /**
     * 添加手机号码条目
     */
    private View addPhoneItem(int titleResId, int descResId, String openId) {
        // Like addAccountItem but for the fixed phone row; isEmpty treats both null and an empty
        // openId as unbound, so openId "" shows the description text.
        View iconView = rootView.findViewById(R.id.bind_phone_name);

        TextView leftView = (TextView) iconView.findViewById(R.id.account_item_left_text);
        leftView.setText(this.context.getString(titleResId));

        TextView rightView = (TextView) iconView.findViewById(R.id.account_item_right_text);

        if (TextUtils.isEmpty(openId)) {
            rightView.setText(this.context.getString(descResId));
        } else {
            rightView.setText(openId);
        }
        rightView.setVisibility(View.VISIBLE);

        iconView.setOnClickListener(this);
        return iconView;
    }

    /**
     * Reloads binding state on every resume, so returning from the phone-binding screen shows the
     * new binding.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshItems();
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Forwarded so AccountManager can finish third-party bind flows it started with this
        // activity.
        ServiceLocator.getService(AccountManager.class).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Replaces accountState with a fresh snapshot and issues one avatar request per linked id:
     * type 1 for ticket, 2 for refreshTicket and 3 for the session openId, each only when that id
     * is non-null. Results arrive asynchronously in onBytesResult.
     */
    private void loadBindState() {
        AuthClient client = ServiceLocator.getService(AuthClient.class);
        this.accountState = client.getSessionInfo();

        if (this.accountState == null) {
            // An empty SessionInfo keeps later field reads from failing when no session exists.
            this.accountState = new SessionInfo();
        }

        if (this.accountState.ticket != null && this.accountState.ticket.openId != null) {
            client.requestBytes(1, this.accountState.ticket.openId, this);
        }

        if (this.accountState.refreshTicket != null && this.accountState.refreshTicket.openId != null) {
            client.requestBytes(2, this.accountState.refreshTicket.openId, this);
        }

        if (this.accountState.openId != null) {
            client.requestBytes(3, this.accountState.openId, this);
        }
    }


    /**
     * 绑定不同账号功能点
     */
    @Override
    public void onClick(View v) {
        // Routes by view id. The QQ and WeChat rows bind when their ticket is null and otherwise
        // ask before unbinding; the phone row treats a null or empty openId as unbound.
        if (v.getId() == R.id.exit_function) {
            String title = "确认退出帐号？";
            String desc = "退出后，帐号风险将会增加以及其他专属服务将会受到影响";

            showConfirmDialog(title, desc, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    logout();
                }
            });

        } else if (v.getId() == R.id.a_tab_left_img) {
            finish();
        } else if (v.getId() == R.id.bind_qq_name) {
            if (this.accountState.ticket == null) {
                ServiceLocator.getService(AccountManager.class).bindQq(activity, this);
            } else {

                showConfirmDialog("", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads accountState when the dialog is accepted, not when it was opened,
                        // so a refresh in between changes which id is unbound.
                        ServiceLocator.getService(AccountManager.class).unbindQq(accountState.ticket.openId, EduAccountInfoActivity.this);
                    }
                });
            }
        } else if (v.getId() == R.id.bind_wx_name) {
            if (this.accountState.refreshTicket == null) {
                ServiceLocator.getService(AccountManager.class).bindWx(EduAccountInfoActivity.this);

            } else {

                showConfirmDialog("", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceLocator.getService(AccountManager.class).unbindWx(accountState.refreshTicket.openId, EduAccountInfoActivity.this);
                    }
                });
            }
        } else if (v.getId() == R.id.bind_phone_name) {

            // An openId of "" has length 0, so it opens the binding screen just like null.
            if (this.accountState.openId == null || this.accountState.openId.length() <= 0) {
                //未绑定手机号则进入绑定页面
                Intent intent = new Intent(activity, EduAccountBindPhoneActivity.class);
                activity.startActivity(intent);
            } else {
                //已经绑定手机号进入解绑
                showConfirmDialog("", "解绑该手机号？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceLocator.getService(AccountManager.class).unbindMobile(accountState.openId, EduAccountInfoActivity.this);
                    }
                });

            }
        }
    }

    /**
     * 显示确认框
     */
    private void showConfirmDialog(String title, String desc, final View.OnClickListener listener) {

        // Builds a non-cancelable bottom dialog, so it closes only through its buttons.
        final EduCustomDialog dialog = new EduCustomDialog(EduAccountInfoActivity.this);
        dialog.setDialogTitle(title);
        dialog.setMessage(desc);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        dialog.setYesButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's action runs before the dismiss, so the dialog stays shown while the
                // action starts.
                listener.onClick(v);
                dialog.dismiss();

            }
        });
        dialog.setNoButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void logout() {
        // On result 0 the activity closes after the toast is posted; any other code is shown
        // through ErrorMessages and the screen stays open.
        ServiceLocator.getService(AccountManager.class).logout(new AccountCallbacks.LogoutCallback() {
            @Override
            public void onLogoutResult(int result) {
                if (result == 0) {
                    showToast("");
                    activity.finish();
                } else {
                    showToast("" + ErrorMessages.getErrorMessage(result));
                }
            }
        });
    }


    /**
     * Posts to a new main-looper Handler so it can be called from any thread, including request
     * callbacks.
     */
    private void showToast(final String content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // The application context is used, so the toast does not depend on this activity's
                // window.
                Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
                // A text toast has no view from Android 11's target on: the system draws it.
                if (toast.getView() != null) {
                    final TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                    text.setBackgroundColor(0);
                    text.setGravity(Gravity.CENTER);
                }
                toast.show();
            }
        });
    }

    /**
     * On success the rows are rebuilt from a fresh session snapshot; on failure only the error
     * text is shown.
     */
    @Override
    public void onBindResult(
            int result, int loginType, String msg) {

        if (result == 0) {
            showToast("");
            refreshItems();
        } else {
            showToast("" + ErrorMessages.getErrorMessage(result));
        }
    }


    /**
     * Called when the account to bind is already tied to another education account. The confirm
     * action force-binds with the given id, openId and token, choosing forceBindQq, forceBindWx or
     * forceBindMobile for types 1, 2 and 3.
     */
    @Override
    public void onBindResultExt(final int type, final long accountId,
            final String openId, final String token) {

        StringBuffer str = new StringBuffer();
        switch (type) {
            case 1:
                str.append("");
                break;
            case 2:
                str.append("");
                break;
            case 3:
                str.append("");
                break;
            case 4:
                str.append("");
                break;
        }
        str.append("已绑定教育帐号。是否解除原关系，绑定当前教育帐号？");

        showConfirmDialog("", str.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    ServiceLocator.getService(AccountManager.class).forceBindQq(accountId, openId, token, EduAccountInfoActivity.this);
                } else if (type == 2) {
                    ServiceLocator.getService(AccountManager.class).forceBindWx(accountId, openId, token, EduAccountInfoActivity.this);
                } else if (type == 3) {
                    ServiceLocator.getService(AccountManager.class).forceBindMobile(accountId, openId, token, EduAccountInfoActivity.this);
                }
            }
        });
    }

    /**
     * Mirrors onBindResult: success rebuilds the rows, failure shows the mapped error text.
     */
    @Override
    public void onUnbindResult(
            int result, int loginType, String msg) {

        if (result == 0) {
            showToast("");
            refreshItems();
        } else {
            showToast("" + ErrorMessages.getErrorMessage(result));
        }
    }

    /**
     * On success the rows are rebuilt so the newly forced binding appears.
     */
    @Override
    public void onForceBindResult(int result, int retcode) {

        if (result == 0) {
            showToast("强制绑定成功");
            refreshItems();
        } else {
            showToast("" + ErrorMessages.getErrorMessage(result));
        }
    }

    /**
     * Handles every avatar response from loadBindState; the type and id are not checked, so each
     * decoded image replaces the same face view and the last one to arrive stays.
     */
    @Override
    public void onBytesResult(int type, String id, int result, final byte[] data) {

        // Empty or missing data leaves the current avatar in place.
        if (data == null || data.length == 0) {
            return;
        }

        // Decodes at a sampled size near the 40 dp face before rounding, keeping large images from
        // being decoded at full size; any null step ends without changing the view.
        Bitmap temp = BitmapUtils.decodeSampledBytes(data, 0, data.length, DensityUtils.dpToPx(context, 40), DensityUtils.dpToPx(context, 40));
        if (temp == null) {
            return;
        }
        final Bitmap avatar = BitmapUtils.makeRoundBitmap(temp, DensityUtils.dpToPx(context, 40), DensityUtils.dpToPx(context, 40), 0, Color.WHITE);
        if (avatar == null) {
            return;
        }

        // Posted because this callback's thread is not known here and the ImageView must be
        // changed on the main thread.
        handler.post(
                new Runnable() {

                    @Override
                    public void run() {

                        ImageView cimg = (ImageView) bindIconView.findViewById(R.id.account_item_face); // cimg defines as ImageView
                        cimg.setImageBitmap(avatar);
                        cimg.setVisibility(View.VISIBLE);

                    }
                });
    }

    /**
     * Must run loadBindState first, because the three rows read the accountState it replaces.
     */
    private void refreshItems() {
        loadBindState();

        this.phoneItemView = addPhoneItem(R.string.account_info_mobile, R.string.account_info_unassociated, this.accountState.openId);
        this.wxItemView = addAccountItem(R.id.bind_wx_name, R.string.account_info_wx, R.string.account_info_unbound, this.accountState.refreshTicket);
        this.qqItemView = addAccountItem(R.id.bind_qq_name, R.string.account_info_qq, R.string.account_info_unbound, this.accountState.ticket);


    }

    /**
     * The exit animation has to be set right after super.finish to apply to this closing
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }


}
