/*
 * Binds a mobile number to the current account using an SMS verification code. onCreate sets up
 * the custom title bar, the two inputs and the buttons, and onClick sends each tap to
 * requestSmsCode, bindPhone or the privacy page. requestSmsCode starts a 60-second lock in the
 * shared countdown field, and a background task lowers it once per second while posting the button
 * label to the main thread. bindPhone hands the number and code to AccountManager with this
 * activity as the callback. A duplicate-binding result opens a dialog that can call
 * forceBindMobile, and a successful bind or forced bind finishes the activity.
 */
package com.tencent.ep.module.account.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tencent.ep.module.account.R;

import app.protocol.AccountCallbacks;
import app.protocol.AccountManager;
import app.protocol.ErrorMessages;
import app.protocol.Router;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

/**
 * Acts as its own click listener and as the bind and force-bind callback handed to AccountManager,
 * so results arrive in onBindResult, onBindResultExt and onForceBindResult.
 */
public class EduAccountBindPhoneActivity extends Activity
        implements View.OnClickListener, AccountCallbacks.BindCallback, AccountCallbacks.ForceBindCallback {
    public static final String TAG = "EduAccountBindPhoneActivity";
    String sourceKey = "key_string_source";
    TextView leftTextView;
    View inputGroup;
    Button captchaButton;
    Button submitButton;
    /**
     * Bound to the main looper in onCreate; the SMS callback, the countdown task and the bind
     * callbacks post their UI work through it.
     */
    Handler handler;
    TextView licenceText;
    private Context context;
    private View rootView;
    private EditText phoneEdit;
    private EditText captchaEdit;
    private TextWatcher textWatcher;
    /**
     * Seconds left before another SMS code may be requested, where 0 or less allows a request. It
     * is written by the main thread, the SMS callback and the countdown task.
     */
    private int countdown = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getBaseContext();
        // FEATURE_CUSTOM_TITLE must be requested before setContentView, and the title layout is
        // applied with setFeatureInt only after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.layout_account_education_mobile_bind);
        handler = new Handler(getMainLooper());
        final Window window = getWindow();
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_account_education_login_titlebar);
        // Clearing the translucent flag and drawing the system bar backgrounds lets
        // setStatusBarColor take effect; the light-status-bar flag switches to dark icons that
        // show on the white colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white_bg));
        // The decor view's root holds both the custom title layout and the content layout, so
        // title and form views are looked up from this one root.
        rootView = window.getDecorView().getRootView();
        leftTextView = rootView.findViewById(R.id.a_tab_left_text);
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setOnClickListener(this);
        TextView titleView = rootView.findViewById(R.id.a_tab_title_text);
        titleView.setText(R.string.account_binding_phone_tip);
        inputGroup = rootView.findViewById(R.id.login_mobile_input_group);
        phoneEdit = rootView.findViewById(R.id.phone_text);
        captchaEdit = rootView.findViewById(R.id.captcha_text);
        captchaButton = rootView.findViewById(R.id.captcha_btn);
        captchaButton.setOnClickListener(this);
        submitButton = rootView.findViewById(R.id.phone_sub);
        listenPhoneInput();
        listenCaptchaInput();
        // The button starts half transparent, and the text watcher raises it to full opacity once
        // both fields are valid.
        submitButton.getBackground().setAlpha(128);
        submitButton.setText(R.string.account_binding_phone_tip);
        submitButton.setOnClickListener(this);
        licenceText = rootView.findViewById(R.id.login_mobile_bind_licence_4_user);
        licenceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        licenceText.getPaint().setAntiAlias(true);
        licenceText.setOnClickListener(this);
        inputGroup.setVisibility(View.VISIBLE);
        phoneEdit.requestFocus();
        //滑动右侧退入
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the fields set in onCreate.
        if (v == leftTextView) {
            finish();
        } else if (v == captchaButton) {
            requestSmsCode();
        } else if (v == submitButton) {
            bindPhone();
        } else if (v == licenceText) {
            openPrivacyPolicy();
        }
    }

    private void openPrivacyPolicy() {
        Router.pathHandler("/webview", "webview").toActivity()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putString("key_url", "https://privacy.example/document/preview/policy")
                .putString("key_title", "隐私协议")
                .putInt("key_style", 101)
                .navigateToActivity();
    }

    private void requestSmsCode() {
        String phone = phoneEdit.getText().toString();
        if (!isPhoneValid()) {
            showToast("手机号不合法");
        } else {
            // A request is allowed only while countdown is 0 or below. Setting it to 60 before the
            // network call makes a second tap during the request fall through to the "wait" toast.
            if (1 > countdown) {
                countdown = 60;
                // Shows "60s" at once, before the server has answered.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        captchaButton.setText(countdown + "s");
                    }
                });
                ServiceLocator.getService(AccountManager.class).requestSmsCode(false, phone, new AccountCallbacks.SmsCodeCallback() {
                    @Override
                    public void onSmsResult(int state) {
                        if (state == 0) {
                            showToast("获取验证码成功");
                            ServiceLocator.getService(TaskScheduler2.class).execute(new Runnable() {
                                @Override
                                public void run() {
                                    while (countdown > 0) {
                                        // The posted runnable runs later, so it captures this
                                        // snapshot rather than reading countdown after it has
                                        // changed. Starting at 60, the labels run "60s" down to
                                        // "1s" over about sixty seconds, and then the loop exits
                                        // and the label is reset.
                                        final int remaining = countdown;

                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                captchaButton.setText(remaining + "s");
                                            }
                                        });
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            // An interrupt only cuts the sleep short; the loop
                                            // still decrements, so the countdown always ends.
                                            e.printStackTrace();
                                        }
                                        countdown--;
                                    }

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            captchaButton.setText(R.string.account_require_sms_code);
                                        }
                                    });
                                }
                            }, "waiting_thread");
                        } else {
                            showToast("获取验证码失败 " + ErrorMessages.getErrorMessage(state));
                            // Clearing the lock on failure lets the user ask for a new code right
                            // away instead of waiting out the 60 seconds.
                            countdown = 0;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    captchaButton.setText(R.string.account_require_sms_code);
                                }
                            });
                        }
                    }
                });
            } else {
                showToast("请使用已获得的验证码或等待。");
            }
        }
    }

    private void bindPhone() {
        String phone = phoneEdit.getText().toString();
        // The phone number is checked before the code, so only the first failing field is
        // reported. The server answer comes back through onBindResult or onBindResultExt.
        if (!isPhoneValid()) {
            showToast("手机号不合法");
        } else {
            String captcha = captchaEdit.getText().toString();
            if (!isCaptchaValid()) {
                showToast("验证码不合法");
            } else {
                ServiceLocator.getService(AccountManager.class).bindMobile(phone, captcha, EduAccountBindPhoneActivity.this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 传递onActivityResult至AccountManager
        ServiceLocator.getService(AccountManager.class).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds its own main-looper handler, so it can be called from any thread, including the SMS
     * callback.
     */
    private void showToast(final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBindResult(final int state, int dupType, String dupToken) {
        // Posting to the main-thread handler keeps the toast and finish on the UI thread,
        // whichever thread AccountManager calls back on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == 0) {
                    showToast("绑定成功");
                    // finish is overridden below, so closing here also plays the slide-out
                    // animation.
                    finish();
                } else {
                    showToast("绑定失败 " + ErrorMessages.getErrorMessage(state));
                }
            }
        });
    }

    @Override
    public void onBindResultExt(final int dupType, final long traceId, final String expandParam, final String dupToken) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                StringBuffer dupTypeMessageBuffer = new StringBuffer();

                // Picks the subject at the start of the message; any other dupType leaves it
                // empty, so the message begins with the generic sentence.
                switch (dupType) {
                    case 1:
                        dupTypeMessageBuffer.append("该QQ");
                        break;
                    case 2:
                        dupTypeMessageBuffer.append("该微信");
                        break;
                    case 3:
                        dupTypeMessageBuffer.append("该手机号");
                        break;
                    case 4:
                        dupTypeMessageBuffer.append("该帐号");
                        break;
                }

                // append returns the same buffer, so this holds the prefix followed by the fixed
                // question.
                StringBuffer dupMessageBuffer = dupTypeMessageBuffer.append("已绑定教育帐号。是否解除原关系，绑定当前教育帐号？");
                showConfirmDialog("温馨提示", dupMessageBuffer.toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Retries as a forced bind using the traceId, expandParam and dupToken
                        // from this callback; the outcome arrives in onForceBindResult.
                        ServiceLocator.getService(AccountManager.class).forceBindMobile(traceId, expandParam, dupToken, EduAccountBindPhoneActivity.this);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void showConfirmDialog(String title, String message,
                                   DialogInterface.OnClickListener positiveClickListener,
                                   DialogInterface.OnClickListener negativeClickListener) {
        // The dialog is built on the activity itself and is only shown from the handler runnable
        // above, so it is created on the main thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", positiveClickListener);
        builder.setNegativeButton("关闭", negativeClickListener);
        builder.show();
    }

    @Override
    public void onForceBindResult(final int state, int dupType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == 0) {
                    showToast("强制绑定成功");
                    finish();
                } else {
                    showToast("强制绑定失败 " + ErrorMessages.getErrorMessage(state));
                }
            }
        });
    }

    private void listenPhoneInput() {
        // textWatcher is shared with listenCaptchaInput. onCreate calls this method first, so the
        // watcher is created here, and listenCaptchaInput then attaches this same instance to the
        // captcha field.
        if (null == textWatcher) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Full opacity marks the submit button as ready; it still revalidates when
                    // tapped.
                    if (isPhoneValid() && isCaptchaValid()) {
                        submitButton.getBackground().setAlpha(255);
                    } else {
                        submitButton.getBackground().setAlpha(128);
                    }
                }
            };
        }

        phoneEdit.addTextChangedListener(textWatcher);
    }

    private void listenCaptchaInput() {
        // The watcher built here, which moves focus, is only created if this method runs before
        // listenPhoneInput has set textWatcher.
        if (null == textWatcher) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Focus goes to the first field that is still invalid, checking the phone
                    // number before the code.
                    if (!isPhoneValid()) {
                        phoneEdit.requestFocus();
                    } else if (!isCaptchaValid()) {
                        captchaEdit.requestFocus();
                    }

                    if (isPhoneValid() && isCaptchaValid()) {
                        submitButton.getBackground().setAlpha(255);
                    } else {
                        submitButton.getBackground().setAlpha(128);
                    }
                }
            };
        }

        captchaEdit.addTextChangedListener(textWatcher);
    }

    private boolean isPhoneValid() {
        if (null != phoneEdit) {
            if (1 > phoneEdit.getText().length()) {
                return false;
            } else {
                String phone = phoneEdit.getText().toString();
                // An optional +86 prefix is stripped only when the text is longer than 11
                // characters. For example, "+8612345678901" (14 characters) becomes "12345678901"
                // and passes.
                if (11 < phone.length() && phone.startsWith("+86")) {
                    phone = phone.substring(3);
                }
                // The number must then be exactly 11 characters and all digits. "1234567890" (10
                // digits) fails, and an unstripped "+86…" fails the digit check.
                return (11 == phone.length() && TextUtils.isDigitsOnly(phone));
            }
        }
        return false;
    }

    private boolean isCaptchaValid() {
        if (null != captchaEdit) {
            if (1 > captchaEdit.getText().length()) {
                return false;
            } else {
                String captcha = captchaEdit.getText().toString();
                // The code must be exactly six digits: "123456" passes, while "12345" and "12a456"
                // fail.
                return (6 == captcha.length() && TextUtils.isDigitsOnly(captcha));
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // Pairs with the slide-in transition set in onCreate, so leaving the screen reverses the
        // entry animation.
        super.finish();
        //滑动左侧退出
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
