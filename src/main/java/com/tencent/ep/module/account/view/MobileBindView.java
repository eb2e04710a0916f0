/*
 * Phone-binding form: one button requests an SMS code for the entered number, and a submit button
 * sends the number and code to AccountManager.bindMobile. Results come back through this page's
 * BindCallback and ForceBindCallback methods. Success toasts and finishes the activity; failure
 * toasts the ErrorMessages text. onBindResultExt uses an AlertDialog to ask whether to force the
 * bind, and calls forceBindMobile on confirmation.
 */
package com.tencent.ep.module.account.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.tencent.ep.module.account.R;

import app.protocol.AccountCallbacks;
import app.protocol.AccountManager;
import app.protocol.BasePage;
import app.protocol.ServiceLocator;
import app.protocol.ErrorMessages;
import app.protocol.TemplatePage;
import app.protocol.WhiteTitlePage;

import uilib.components.QEditText;

public class MobileBindView extends BasePage implements View.OnClickListener, AccountCallbacks.BindCallback,
        AccountCallbacks.ForceBindCallback {

    private final Activity activity;
    private QEditText phoneInput;
    private QEditText captchaInput;

    public MobileBindView(Activity act) {
        super(act);
        activity = act;
    }

    /**
     * Both buttons reject an empty phone field, and submit also rejects an empty code. Only
     * emptiness is checked, not format, so any non-empty text is passed on.
     */
    @Override
    public void onClick(View v) {
        if (R.id.captcha_btn == v.getId()) {
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号不合法");
                return;
            }
            // The SMS request result only produces a toast; nothing on the form changes.
            ServiceLocator.getService(AccountManager.class).requestSmsCode(false, phone,
                    new AccountCallbacks.SmsCodeCallback() {
                @Override
                public void onSmsResult(int errcode) {
                    if (errcode == 0) {
                        showToast("获取验证码成功");
                    } else {
                        showToast("" + ErrorMessages.getErrorMessage(errcode));
                    }
                }
            });
        } else if (R.id.phone_sub == v.getId()) {
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号不合法");
                return;
            }
            String captcha = captchaInput.getText().toString();
            if (TextUtils.isEmpty(captcha)) {
                showToast("验证码不合法");
                return;
            }
            // This page is the callback, so the result arrives in onBindResult or onBindResultExt.
            ServiceLocator.getService(AccountManager.class).bindMobile(phone, captcha, this);
        }
    }

    /**
     * Posted to the main looper because the account callbacks that call this may run off the UI
     * thread.
     */
    private void showToast(final String toast) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public TemplatePage createTemplatePage() {
        WhiteTitlePage title = new WhiteTitlePage(getActivity(), "");
        title.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return title;
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // onClick relies on phoneInput and captchaInput, which are assigned here. The buttons only
        // get their listener here, so no click can arrive before both fields exist.
        View content = inflater.inflate(R.layout.layout_account_mobile_bind, null);
        content.findViewById(R.id.captcha_btn).setOnClickListener(this);
        content.findViewById(R.id.phone_sub).setOnClickListener(this);
        phoneInput = (QEditText) content.findViewById(R.id.phone_text);
        captchaInput = (QEditText) content.findViewById(R.id.captcha_text);
        return content;
    }

    @Override
    public void onBindResult(int errcode, int accountId, String accountName) {
        if (errcode == 0) {
            showToast("");
            // A successful bind closes the hosting activity rather than resetting the form.
            if (activity != null) {
                activity.finish();
            }
        } else {
            showToast("" + ErrorMessages.getErrorMessage(errcode));
        }
    }

    /**
     * Unlike the account info page, every bindCode leads to forceBindMobile once the user
     * confirms. The code only affects the prompt text.
     */
    @Override
    public void onBindResultExt(int bindCode, final long userId, final String accessToken,
            final String password) {
        showToast("");

        StringBuffer info = new StringBuffer();
        switch (bindCode) {
            case 1:
                info.append("");
                break;
            case 2:
                info.append("");
                break;
            case 3:
                info.append("");
                break;
            case 4:
                info.append("");
                break;
            default:
                break;
        }
        info.append("已绑定教育帐号。是否解除原关系，绑定当前教育帐号？");

        showDialog("", info.toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the force bind starts. The result arrives in
                // onForceBindResult.
                dialog.dismiss();
                ServiceLocator.getService(AccountManager.class).forceBindMobile(userId, accessToken, password,
                        MobileBindView.this);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a standard AlertDialog. Each button runs the listener passed in, which receives the
     * DialogInterface so it can dismiss the dialog itself.
     */
    private void showDialog(String title, String info, DialogInterface.OnClickListener positive,
            DialogInterface.OnClickListener negative) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(info);
        dialog.setPositiveButton("",
                positive);
        dialog.setNegativeButton("",
                negative);
        dialog.show();
    }

    /**
     * Same outcome as a normal successful bind: toast, then close the activity.
     */
    @Override
    public void onForceBindResult(int errcode, int accountId) {
        if (errcode == 0) {
            showToast("强制绑定成功");
            if (activity != null) {
                activity.finish();
            }
        } else {
            showToast("" + ErrorMessages.getErrorMessage(errcode));
        }
    }
}
