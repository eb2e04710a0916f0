package com.tencent.ep.module.account.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.ep.module.account.R;

import app.protocol.AccountCallbacks;
import app.protocol.AccountManager;
import app.protocol.BasePage;
import app.protocol.ErrorMessages;
import app.protocol.ServiceLocator;
import app.protocol.TemplatePage;
import app.protocol.WhiteTitlePage;
import uilib.components.QEditText;

/**
 * Second step of the phone login that LoginMobileView starts with the number (extra "Mobile"):
 * asks for an SMS code for it, then logs in with the code the user enters.
 */
public class SmsCheckView extends BasePage implements View.OnClickListener, AccountCallbacks.LoginCallback {

    private final Activity activity;
    private QEditText phoneInput;
    private QEditText captchaInput;

    public SmsCheckView(Activity act) {
        super(act);
        activity = act;
    }

    @Override
    public TemplatePage createTemplatePage() {
        WhiteTitlePage title = new WhiteTitlePage(getActivity(), context.getString(R.string.account_login_title));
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
        View content = LayoutInflater.from(context).inflate(R.layout.layout_account_mobile_bind, null);
        phoneInput = (QEditText) content.findViewById(R.id.phone_text);
        captchaInput = (QEditText) content.findViewById(R.id.captcha_text);
        phoneInput.setText(activity.getIntent().getStringExtra("Mobile"));
        ((Button) content.findViewById(R.id.phone_sub)).setText(R.string.account_login_submit);
        content.findViewById(R.id.captcha_btn).setOnClickListener(this);
        content.findViewById(R.id.phone_sub).setOnClickListener(this);
        requestCode();
        return content;
    }

    private void requestCode() {
        ServiceLocator.getService(AccountManager.class).requestSmsCode(false, phoneInput.getText().toString(),
                new AccountCallbacks.SmsCodeCallback() {
            @Override
            public void onSmsResult(int errcode) {
                if (errcode != 0) {
                    showToast("" + ErrorMessages.getErrorMessage(errcode));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.captcha_btn == v.getId()) {
            requestCode();
        } else if (R.id.phone_sub == v.getId()) {
            String captcha = captchaInput.getText().toString();
            if (TextUtils.isEmpty(captcha)) {
                showToast("验证码不合法");
                return;
            }
            ServiceLocator.getService(AccountManager.class).loginMobile(phoneInput.getText().toString(), captcha, this);
        }
    }

    @Override
    public void onLoginResult(int errcode, int type, String accountCode) {
        if (errcode == 0) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            showToast("" + ErrorMessages.getErrorMessage(errcode));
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
}
