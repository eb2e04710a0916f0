/*
 * Runs a sign-in screen that offers one-tap mobile login, manual phone-plus-SMS-code login, and
 * two social logins. onCreate shows either the one-tap group or the manual input group, depending
 * on whether the LoginLauncher service is available, and the title-bar tabs switch between the
 * two. Every login path calls AccountManager or LoginLauncher through ServiceLocator; on success
 * it sets RESULT_OK with a RESULT extra and finishes. UI work from callbacks goes through
 * mainHandler or showToast, both bound to the main looper. The text watchers and the licence
 * checkbox only dim or brighten buttons, and the real checks run again when a button is tapped.
 */
package com.tencent.ep.module.account.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tencent.ep.module.account.R;

import app.protocol.AccountCallbacks;
import app.protocol.AccountManager;
import app.protocol.ErrorMessages;
import app.protocol.LoginLauncher;
import app.protocol.LoginResult;
import app.protocol.QueryResult;
import app.protocol.Router;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

/**
 * Also serves as the AccountCallbacks.LoginCallback for the SMS-code path: submitPhoneLogin passes
 * this activity to loginMobile, and the result arrives in onLoginResult below.
 */
public class EduLoginActivity
        extends Activity
        implements View.OnClickListener, AccountCallbacks.LoginCallback
{
    public static final String TAG = "EduLoginActivity";

    /**
     * Title-bar back control. From the manual input group it returns to the one-tap group when
     * one-tap login is available; in every other case it finishes the activity.
     */
    TextView tabLeftText;
    /**
     * Title-bar control that swaps the one-tap group for the manual phone and SMS-code group; it
     * is made invisible while the manual group shows.
     */
    View tabRightClick;
    View mobileAutoGroup;
    View mobileInputGroup;
    View socialGroup;
    View wxLoginGroup;
    View qqLoginGroup;

    View mobileAutoButton;
    TextView mobileAutoTips;

    Button captchaButton;
    Button phoneSubmitButton;
    CheckBox licenceCheckBox;

    /**
     * Holds the last successful result of the launcher query in loadAccountInfo and is reset to
     * null when that query fails.
     */
    QueryResult userInfo;

    /**
     * Created on the main looper in onCreate, so callback code can post view changes here
     * whichever thread delivers the callback.
     */
    Handler mainHandler;

    TextView licenceLink;// 隐私协议

    // 页面
    private View rootView;
    private EditText phoneText;
    private EditText captchaText;
    private Context appContext;
    /**
     * A single watcher shared by phoneText and captchaText. Whichever of addPhoneWatcher or
     * addCaptchaWatcher runs first creates it, and the other reuses it.
     */
    private TextWatcher textWatcher;

    /**
     * Bundle key under which this package's name is passed to both LoginLauncher calls.
     */
    String sourceKeyName = "key_string_source";

    /**
     * Set in onCreate from LoginLauncher.isAvailable. When false, the one-tap group is never shown
     * and the back tab always finishes.
     */
    private boolean autoLoginEnabled = true;
    /**
     * Seconds left before another SMS code may be requested; 0 means a request is allowed.
     * requestSmsCode sets it to 60, a scheduled task counts it down, and a failed request resets
     * it to 0.
     */
    private int smsCountdown = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        // 设置不用appbar形式的title
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.layout_account_education_mobile_bind);
        mainHandler = new Handler(getMainLooper());

        // 定制化Titlebar、状态栏
        Window window = getWindow();
        // setFeatureInt for a custom title takes effect only after requestWindowFeature and
        // setContentView, which is why it follows both.
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_account_education_login_titlebar);
        // Replaces a translucent status bar with an opaque white one that has dark icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white_bg));

        // Searching from the decor root covers both the content layout and the custom title
        // layout.
        rootView = getWindow().getDecorView().getRootView();
        tabLeftText = (TextView) rootView.findViewById(R.id.a_tab_left_text);
        tabLeftText.setVisibility(View.VISIBLE);
        tabLeftText.setOnClickListener(this);

        socialGroup = rootView.findViewById(R.id.login_social_group);
        socialGroup.setVisibility(View.VISIBLE);
        mobileAutoGroup = rootView.findViewById(R.id.login_mobile_auto_group);
        mobileInputGroup = rootView.findViewById(R.id.login_mobile_input_group);
        mobileAutoTips = (TextView) mobileAutoGroup.findViewById(R.id.login_mobile_auto_tips);

        wxLoginGroup = rootView.findViewById(R.id.login_wx_p_group);
        wxLoginGroup.setOnClickListener(this);
        qqLoginGroup = rootView.findViewById(R.id.login_qq_p_group);
        qqLoginGroup.setOnClickListener(this);

        phoneText = (EditText) rootView.findViewById(R.id.phone_text);
        captchaText = (EditText) rootView.findViewById(R.id.captcha_text);
        captchaButton = (Button) rootView.findViewById(R.id.captcha_btn);
        captchaButton.setOnClickListener(this);
        phoneSubmitButton = (Button) rootView.findViewById(R.id.phone_sub);
        phoneSubmitButton.setOnClickListener(this);
        // Alpha 128 of 255 dims the submit button until phone, code and consent are all valid. The
        // dimming is visual only, and taps still reach submitPhoneLogin, which validates again.
        phoneSubmitButton.getBackground().setAlpha(128);
        // Both calls attach the same TextWatcher instance, so a change in either field
        // re-evaluates the full three-part condition.
        addPhoneWatcher();
        addCaptchaWatcher();

        mobileAutoButton = rootView.findViewById(R.id.login_mobile_auto_button);
        // Dimmed until the licence checkbox is ticked; loginByPhone checks the box again on each
        // tap.
        mobileAutoButton.getBackground().setAlpha(128);
        mobileAutoButton.setOnClickListener(this);
        tabRightClick = rootView.findViewById(R.id.a_tab_right_click);
        tabRightClick.setOnClickListener(this);

        licenceCheckBox = (CheckBox) rootView.findViewById(R.id.login_mobile_licence_checkbox);
        licenceCheckBox.setOnClickListener(this);
        licenceLink = (TextView) rootView.findViewById(R.id.login_mobile_bind_licence_4_user);
        licenceLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        licenceLink.getPaint().setAntiAlias(true);// 抗锯齿
        licenceLink.setOnClickListener(this);


        // Chooses the starting screen: either the one-tap group with a background query for the
        // masked number, or the manual input group with focus in the phone field.
        autoLoginEnabled = ServiceLocator.getService(LoginLauncher.class).isAvailable(getApplicationContext());
        if (autoLoginEnabled)
        {
            mobileAutoGroup.setVisibility(View.VISIBLE);
            mobileInputGroup.setVisibility(View.GONE);
            tabRightClick.setVisibility(View.VISIBLE);
            loadAccountInfo();
        } else
        {
            mobileAutoGroup.setVisibility(View.GONE);
            mobileInputGroup.setVisibility(View.VISIBLE);
            tabRightClick.setVisibility(View.INVISIBLE);
            phoneText.requestFocus();
        }
        // 添加动画
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Asks LoginLauncher for details of the device's number. On success, the masked number
     * replaces the one-tap hint text. On failure, the hint stays as it is and userInfo is cleared.
     */
    private void loadAccountInfo()
    {
        Bundle newArgs = new Bundle();
        newArgs.putString(sourceKeyName, this.getPackageName());
        ServiceLocator.getService(LoginLauncher.class).launchWithQuery(EduLoginActivity.this,
                null, newArgs,
                new Handler(Looper.getMainLooper()),
                new LoginLauncher.QueryCallback()
                {
                    @Override
                    public void onQueryResult(int errCode, String errMsg, QueryResult info)
                    {
                        if (errCode == 0)
                        {
                            userInfo = info;
                            // 添加到主线程操作
                            final QueryResult info1 = userInfo;
                            // The text change is posted to mainHandler. The runnable shows the
                            // captured info1.maskPhone only when userInfo is non-null and that
                            // number is non-empty.
                            mainHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if(null != userInfo && !TextUtils.isEmpty(info1.maskPhone) )
                                    {
                                        mobileAutoTips.setText(info1.maskPhone);
                                    }
                                }
                            });

                        } else
                        {
                            userInfo = null;
                        }
                    }
                });
    }

    /**
     * Dispatches by view identity. Switching groups through tabLeftText and tabRightClick only
     * changes visibility, so typed text and a running SMS countdown are kept.
     */
    @Override
    public void onClick(View view)
    {
        if (view == tabLeftText)
        {
            if (autoLoginEnabled &&
                    mobileInputGroup.getVisibility() == View.VISIBLE)
            {// 输入界面
                mobileAutoGroup.setVisibility(View.VISIBLE);
                mobileInputGroup.setVisibility(View.GONE);
                tabRightClick.setVisibility(View.VISIBLE);
            } else
            {
                finish();
            }
        } else if (view == qqLoginGroup)
        {
            loginByQq();
        } else if (view == wxLoginGroup)
        {
            loginByWechat();
        } else if (view == captchaButton)
        {// 获取验证码接口
            requestSmsCode();
        } else if (view == phoneSubmitButton)
        {// 输入手机号登录按钮
            submitPhoneLogin();
        } else if (view == mobileAutoButton)
        {
            loginByPhone();
        } else if (view == tabRightClick)
        {
            mobileAutoGroup.setVisibility(View.GONE);
            mobileInputGroup.setVisibility(View.VISIBLE);
            tabRightClick.setVisibility(View.INVISIBLE);
            phoneText.requestFocus();
        } else if (view == licenceCheckBox)
        {
            // Ticking the checkbox does not trigger the text watcher, so the same alpha rules are
            // applied again here. The one-tap button depends only on consent; the submit button
            // needs a valid phone, a valid code and consent.
            if (licenceCheckBox.isChecked())
            {
                mobileAutoButton.getBackground().setAlpha(0xff);
            } else
            {
                mobileAutoButton.getBackground().setAlpha(0x80);
            }
            if (isPhoneValid() && isCaptchaValid() && licenceCheckBox.isChecked())
            {
                phoneSubmitButton.getBackground().setAlpha(0xff);
            } else
            {
                phoneSubmitButton.getBackground().setAlpha(0x80);
            }
        }else if(view == licenceLink)
        {// 隐私协议
            openPrivacyPage();
        }
    }

    // 隐私协议
    private void openPrivacyPage()
    {
        // Opens the webview route with a document URL, a title and a style extra, and sets
        // FLAG_ACTIVITY_NEW_TASK on the launch intent.
        Router.pathHandler("/webview", "webview")
                .toActivity()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putString("key_url","https://privacy.example/document/preview/87445595a5674ed9ad132b0ace14517a")
                .putString("key_title", "隐私协议")
                .putInt("key_style", 101)
                .navigateToActivity();
    }

    /**
     * One-tap login, gated on the licence checkbox. LoginLauncher first authenticates the device's
     * number. On success, its operator and phone fields plus the returned phoneNumber go to
     * AccountManager.loginByMobileIsp. That result is posted to the main thread, which shows a
     * toast, sets RESULT_OK and finishes. A launcher failure only shows a toast with the mapped
     * error text.
     */
    private void loginByPhone()
    {
        if (licenceCheckBox.isChecked())
        {
            Bundle newArgs = new Bundle();
            newArgs.putString(sourceKeyName, this.getPackageName());
            ServiceLocator.getService(LoginLauncher.class).launchWithLogin(EduLoginActivity.this, null, newArgs, new Handler(Looper.getMainLooper()),
                    new LoginLauncher.LoginCallback()
                    {
                        @Override
                        public void onLoginResult(int errCode, String errMsg, LoginResult info, String phoneNumber)
                        {
                            if (errCode == 0)
                            {
                                String unionID = info.operator;
                                String userID = info.phone;
                                ServiceLocator.getService(AccountManager.class).loginByMobileIsp(unionID, userID, phoneNumber,
                                        new AccountCallbacks.LoginCallback()
                                        {
                                            @Override
                                            public void onLoginResult(int errCode, int redirectType, String errMsg)
                                            {
                                                mainHandler.post(new Runnable()
                                                {
                                                    @Override
                                                    public void run()
                                                    {
                                                        // This errCode is the account manager's result; it
                                                        // shadows the launcher's errCode from the enclosing
                                                        // callback.
                                                        if (errCode == 0)
                                                        {
                                                            showToast("登录手机成功");

                                                            Intent intent = new Intent();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("RESULT", "登录手机成功");
                                                            intent.putExtras(bundle);
                                                            setResult(RESULT_OK, intent);

                                                            finish();
                                                        } else
                                                        {
                                                            showToast("登录手机失败 " + ErrorMessages.getErrorMessage(errCode));
                                                        }
                                                    }
                                                });
                                            }
                                        });
                            } else
                            {
                                mainHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        showToast("登录手机失败 " + ErrorMessages.getErrorMessage(errCode));
                                    }
                                });
                            }
                        }
                    });
        } else
        {
            showToast("请先阅读协议，授权给本应用。");
        }
    }

    /**
     * Passes this activity to loginByQq. On success it sets RESULT_OK with a RESULT extra and
     * finishes. Unlike loginByPhone, the result is handled on whichever thread delivers the
     * callback, while showToast posts itself to the main looper.
     */
    private void loginByQq()
    {
        ServiceLocator.getService(AccountManager.class).loginByQq(this, new AccountCallbacks.LoginCallback()
        {
            @Override
            public void onLoginResult(int errCode, int redirectType, String errMsg)
            {
                if (errCode == 0)
                {
                    showToast("QQ登录成功");

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("RESULT", "QQ登录成功");
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);

                    finish();
                } else
                {
                    showToast("QQ登录失败 " + ErrorMessages.getErrorMessage(errCode));
                }
            }
        });
    }

    /**
     * Handles success and failure the same way as loginByQq, but loginByWx is given no activity.
     */
    private void loginByWechat()
    {
        ServiceLocator.getService(AccountManager.class).loginByWx(new AccountCallbacks.LoginCallback()
        {
            @Override
            public void onLoginResult(int errCode, int redirectType, String errMsg)
            {
                if (errCode == 0)
                {
                    showToast("微信登录成功");

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("RESULT", "微信登录成功");
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);

                    finish();
                } else
                {
                    showToast("微信登录失败 " + ErrorMessages.getErrorMessage(errCode));
                }
            }
        });
    }

    /**
     * Requests an SMS code for a valid phone number, at most once per countdown.
     */
    private void requestSmsCode()
    {
        final String phone = phoneText.getText().toString();
        if (!isPhoneValid())
        {
            showToast("手机号不合法");
            return;
        }
        // smsCountdown is set to 60 before the request goes out, so a second tap while the request
        // is still pending is refused as well.
        if (1 > smsCountdown)
        {
            smsCountdown = 60;
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    captchaButton.setText(smsCountdown + "s");
                }
            });
            // 获取验证码
            ServiceLocator.getService(AccountManager.class).requestSmsCode(false, phone, new AccountCallbacks.SmsCodeCallback()
            {
                @Override
                public void onSmsResult(int errCode)
                {
                    if (errCode == 0)
                    {
                        showToast("获取验证码成功");
                        // 等待
                        ServiceLocator.getService(TaskScheduler2.class).schedule(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                while (smsCountdown > 0)
                                {
                                    // Copies the count into a final local so each posted label
                                    // shows this iteration's value, not whatever the count holds
                                    // when the runnable finally runs.
                                    final int remaining = smsCountdown;
                                    mainHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            captchaButton.setText(remaining + "s");
                                        }
                                    });
                                    try
                                    {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e)
                                    {
                                        // An interrupt is only logged; the count still drops by
                                        // one and the loop carries on.
                                        e.printStackTrace();
                                    }
                                    smsCountdown--;
                                }
                                mainHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        captchaButton.setText(R.string.account_require_sms_code);
                                    }
                                });
                            }
                        }, "waiting_thread");
                    } else
                    {
                        showToast("获取验证码失败 " + ErrorMessages.getErrorMessage(errCode));
                        // Resetting to 0 lets the user request a new code right after a failure.
                        smsCountdown = 0;
                        mainHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                captchaButton.setText(R.string.account_require_sms_code);
                            }
                        });
                    }
                }
            });
        } else
        {
            showToast("请使用已获得的验证码或等待。");
        }
    }

    /**
     * Checks phone, then code, then consent, and stops at the first failure with its own toast.
     * When all pass, loginMobile reports back to this activity's onLoginResult.
     */
    private void submitPhoneLogin()
    {
        final String phone = phoneText.getText().toString();
        if (!isPhoneValid())
        {
            showToast("手机号不合法");
            return;
        }
        final String cpatcha = captchaText.getText().toString();
        if (!isCaptchaValid())
        {
            showToast("验证码不合法");
            return;
        }
        if (licenceCheckBox.isChecked())
        {
            ServiceLocator.getService(AccountManager.class).loginMobile(phone, cpatcha, this);
        } else
        {
            showToast("请先阅读协议，授权给本应用。");
        }
    }

    // 注意首先回调当前Activity的onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every request code, unfiltered, after the base handling.
        ServiceLocator.getService(AccountManager.class).onActivityResult(requestCode, resultCode, data);
    }

    private void showToast(String text)
    {

        // Posting to a new main-looper handler lets any thread call this method; the toast uses
        // the application context.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles the SMS-code login result. Like the other paths, it sets RESULT_OK before
     * finishing.
     */
    @Override
    public void onLoginResult(final int errCode, final int redirectType, String errMsg)
    {
        // Posted to mainHandler so the toast, setResult and finish run on the UI thread whichever
        // thread calls back.
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (errCode == 0)
                {
                    showToast("登录成功");

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("RESULT", "登录成功");
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);

                    finish();
                } else
                {
                    showToast("登录失败 " + ErrorMessages.getErrorMessage(errCode));
                }
            }
        });
    }

    private void addPhoneWatcher()
    {
        // Creates the watcher only if addCaptchaWatcher has not already done so; onCreate calls
        // this method first.
        if (textWatcher == null)
        {
            textWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Full alpha 0xff marks the submit button as ready and 0x80 dims it; only the
                    // button's look changes.
                    if (isPhoneValid() && isCaptchaValid() && licenceCheckBox.isChecked())
                    {
                        phoneSubmitButton.getBackground().setAlpha(0xff);
                    } else
                    {
                        phoneSubmitButton.getBackground().setAlpha(0x80);
                    }
                }
            };
        }
        phoneText.addTextChangedListener(textWatcher);
    }

    private void addCaptchaWatcher()
    {
        // After onCreate's call order the watcher already exists, so this block runs only if this
        // method is called before addPhoneWatcher.
        if (textWatcher == null)
        {
            textWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    if (isPhoneValid() && isCaptchaValid() && licenceCheckBox.isChecked())
                    {
                        phoneSubmitButton.getBackground().setAlpha(0xff);
                    } else
                    {
                        phoneSubmitButton.getBackground().setAlpha(0x80);
                    }
                }
            };
        }
        captchaText.addTextChangedListener(textWatcher);
    }

    /**
     * Accepts exactly 11 digits, optionally after a +86 prefix that is stripped only when the text
     * is longer than 11 characters. For example, +8612345678901 (14 characters) becomes
     * 12345678901 and passes, while 1234567890 (10 digits) and 123-4567890 both fail.
     */
    private boolean isPhoneValid()
    {
        if (null != phoneText)
        {
            // Empty input returns false early; the length check below would also reject it.
            if (1 > phoneText.getText().length())
            {
                return false;
            }
            String phone = phoneText.getText().toString();
            if (phone.length() > 11 && phone.toString().startsWith("+86"))
            {
                phone = phone.substring(3);
            }
            if (11 == phone.length() && TextUtils.isDigitsOnly(phone))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts exactly six digits: 123456 passes, while 12345 and 12a456 fail.
     */
    private boolean isCaptchaValid()
    {
        if (null != captchaText)
        {
            if (1 > captchaText.getText().length())
            {
                return false;
            }
            String captcha = captchaText.getText().toString();
            if (6 == captcha.length() && TextUtils.isDigitsOnly(captcha))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Plays the reverse slide so that leaving mirrors the entry animation set in onCreate.
     */
    @Override
    public void finish()
    {
        super.finish();
        // 添加动画
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
