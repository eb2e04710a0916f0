/*
 * Login page with a phone-number field and qq/wx login buttons. Typing an 11-character number
 * opens SmsCheckActivity with that number. The qq and wx buttons start AccountManager logins. On
 * success, each callback returns the account info and a RESULT string to the caller through
 * setResult(RESULT_OK) and finishes. loginBusy ignores further taps while a login is pending. The
 * static redirectIfBound sends a user who already has a session straight to AccountInfoActivity.
 */
package com.tencent.ep.module.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.ep.module.account.R;
import com.tencent.ep.module.account.activity.AccountInfoActivity;
import com.tencent.ep.module.account.activity.SmsCheckActivity;

import app.protocol.AccountCallbacks;
import app.protocol.AccountManager;
import app.protocol.BasePage;
import app.protocol.ServiceLocator;
import app.protocol.DensityUtils;
import app.protocol.ErrorMessages;
import app.protocol.SessionInfo;
import app.protocol.TemplatePage;
import app.protocol.WhiteTitlePage;

import uilib.components.LinearGradientDrawable;
import uilib.components.QEditText;
import uilib.components.QTextView;

public class LoginMobileView extends BasePage implements TextWatcher, View.OnClickListener {

    private final Activity activity;
    private QEditText mobileInput;
    private View rootView;
    /**
     * Set just before a login call and cleared at the end of its callback, whatever the result.
     * While it is true, onClick drops every tap.
     */
    private boolean loginBusy;
    private QTextView qqButton;
    private QTextView wxButton;

    public LoginMobileView(Activity act) {
        super(act);
        activity = act;
    }

    /**
     * A non-null SessionInfo counts as logged in. The helper then opens AccountInfoActivity and
     * finishes act. With no session it does nothing, and the caller's screen stays.
     */
    public static void redirectIfBound(Activity act) {
        // 如果已经登录，则直接跳转到个人中心页面
        SessionInfo account = ServiceLocator.getService(AccountManager.class).getSessionInfo();
        if (account != null) {
            Intent intent = new Intent(act, AccountInfoActivity.class);
            act.startActivity(intent);
            act.finish();
        }
    }

    @Override
    public TemplatePage createTemplatePage() {
        WhiteTitlePage title = new WhiteTitlePage(getActivity(), "登录个人中心");
        title.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        return title;
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_account_mobile_down_auth1, null);

        rootView.setBackgroundDrawable(new LinearGradientDrawable());

        initViews();

        return rootView;
    }

    private void initViews() {
        mobileInput = (QEditText) rootView.findViewById(R.id.mobile_text);
        // ARGB colours: opaque white for the text and half-transparent white for the hint, to sit
        // on the gradient background.
        mobileInput.setTextColor(0xffffffff);
        mobileInput.setHintTextColor(0x7fffffff);
        mobileInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mobileInput.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        mobileInput.setCursorVisible(false);
        // afterTextChanged on this field drives the move to SMS verification.
        mobileInput.addTextChangedListener(this);

        // 显示QQ登录和微信登录
        View loginGroupDesc = rootView.findViewById(R.id.login_group_desc);
        View loginGroup = rootView.findViewById(R.id.login_group);
        loginGroupDesc.setVisibility(View.VISIBLE);
        loginGroup.setVisibility(View.VISIBLE);

        qqButton = (QTextView) rootView.findViewById(R.id.qq);
        qqButton.setOnClickListener(this);

        // QQ登录按钮跟微信登录按钮之间的分隔符
        View splash = rootView.findViewById(R.id.sp);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) splash.getLayoutParams();
        // Screens at or below 240 dpi get 20 dp on each side of the separator; denser screens get
        // 40 dp. DensityUtils converts these to pixels.
        if (getDensityDpi(context) <= 240) {
            lp.leftMargin = DensityUtils.dipToPx(context, 20);
            lp.rightMargin = DensityUtils.dipToPx(context, 20);
        } else {
            lp.leftMargin = DensityUtils.dipToPx(context, 40);
            lp.rightMargin = DensityUtils.dipToPx(context, 40);
        }
        splash.setLayoutParams(lp);

        wxButton = (QTextView) rootView.findViewById(R.id.wx);
        wxButton.setOnClickListener(this);
    }

    private int getDensityDpi(Context ctxt) {
        return ctxt.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the field on return means a number already sent to SmsCheckActivity is not sent
        // again. The resulting afterTextChanged call sees length 0 and only deactivates the field.
        if (mobileInput != null)
            mobileInput.setText("");
    }

    @Override
    public void onClick(View view) {
        if (loginBusy)
            return;

        if (view == qqButton) {
            loginBusy = true;
            // The qq login is given the activity; the wx login is not.
            ServiceLocator.getService(AccountManager.class).loginByQq(activity, new AccountCallbacks.LoginCallback() {
                @Override
                public void onLoginResult(int errcode, int type, String accountCode) {
                    if (errcode == 0) {
                        showToast("");
                        // 通知完成
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The caller receives one bundle holding the Parcelable from
                        // getAccountInfo(accountCode, type) under account_info, plus a RESULT
                        // string.
                        bundle.putParcelable("account_info", ServiceLocator.getService(AccountManager.class)
                                .getAccountInfo(accountCode, type));
                        bundle.putString("RESULT", "");
                        intent.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        showToast("" + ErrorMessages.getErrorMessage(errcode));
                    }

                    // Cleared after both branches, so a failed login can be retried.
                    loginBusy = false;
                }
            });
        } else if (view == wxButton) {
            loginBusy = true;
            ServiceLocator.getService(AccountManager.class).loginByWx(new AccountCallbacks.LoginCallback() {
                @Override
                public void onLoginResult(int errcode, int type, String accountCode) {
                    if (errcode == 0) {
                        // Same result contract as the qq branch, with the success text also placed
                        // under RESULT.
                        showToast("微信登录成功");

                        // 通知完成
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("RESULT", "微信登录成功");
                        bundle.putParcelable("account_info",
                                ServiceLocator.getService(AccountManager.class).getAccountInfo(accountCode, type));
                        intent.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        showToast("" + ErrorMessages.getErrorMessage(errcode));
                    }

                    loginBusy = false;
                }
            });
        }
    }

    private void showToast(final String toast) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the length is checked, not the characters. Typing the 11th character opens
     * SmsCheckActivity once with all 11. Text of 14 characters starting with +86 loses the prefix.
     * That delete runs this watcher again with 11 characters, which then opens the SMS check.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 如果输入的手机号长度为11，则立即进行下一步
        if (s.length() == 11) {
            openSmsCheck(s.toString());
        }

        if (s.length() > 11 && s.toString().startsWith("+86")) {
            s.delete(0, 3);
        }

        // The activated state marks whether the field holds any text.
        mobileInput.setActivated(s.length() > 0 ? true : false);
    }

    /**
     * The number is passed to SmsCheckActivity under the extra key Mobile.
     */
    private void openSmsCheck(String mobileNo) {
        Intent intent = new Intent(activity, SmsCheckActivity.class);
        intent.putExtra("Mobile", mobileNo);
        activity.startActivity(intent);
    }
}
