/*
 * Builds the account settings page: it inflates a layout, fills five rows (qq, wx, mobile,
 * profile, logout) through bindItem, and reacts to row taps. The linked state of the qq, wx and
 * mobile rows comes from the AccountManager session in refreshBindState. That method runs when the
 * view is created, on every onResume, and after each successful bind, unbind or force bind.
 * Tapping an unlinked row starts a bind through AccountManager, or opens BindPhoneActivity for
 * mobile. Tapping a linked row first asks for confirmation through showConfirmDialog, then
 * unbinds. Results come back through this page's own callback methods, which toast on the main
 * thread and refresh the rows on success.
 */
package com.tencent.ep.module.account.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.tencent.ep.module.account.R;
import com.tencent.ep.module.account.activity.BindPhoneActivity;
import com.tencent.ep.module.account.activity.ProfileInfoActivity;

import app.protocol.AccountCallbacks;
import app.protocol.AccountItem;
import app.protocol.AccountManager;
import app.protocol.BasePage;
import app.protocol.ServiceLocator;
import app.protocol.ErrorMessages;
import app.protocol.SessionInfo;
import app.protocol.TemplatePage;
import app.protocol.WhiteTitlePage;

import uilib.components.CommonDialog;
import uilib.components.QImageView;
import uilib.components.QTextView;

public class AccountInfoPage extends BasePage implements View.OnClickListener, AccountCallbacks.BindCallback,
        AccountCallbacks.ForceBindCallback, AccountCallbacks.UnbindCallback {

    /**
     * Kept so that callbacks can start activities and finish the host activity after logout.
     */
    private final Activity activity;
    /**
     * Session snapshot taken by the last refreshBindState run. onClick chooses between bind and
     * unbind from this copy, so taps act on the state as of the most recent refresh.
     */
    private SessionInfo accountInfo;
    private View rootView;
    /**
     * The three linkable rows are fields because refreshBindState rewrites their title and tips.
     * The profile and logout rows are locals in initItems because their text never changes.
     */
    private AccountItem qqItem;
    private AccountItem wxItem;
    private AccountItem mobileItem;

    public AccountInfoPage(Activity act) {
        super(act);
        activity = act;
    }

    @Override
    public TemplatePage createTemplatePage() {
        WhiteTitlePage title = new WhiteTitlePage(getActivity(), "");
        title.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole host activity.
                getActivity().finish();
            }
        });
        return title;
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_account_activity_account_info, null);

        // initItems must run before refreshBindState: the posted refresh dereferences qqItem,
        // wxItem and mobileItem, which only initItems creates. Both calls also need rootView,
        // which is assigned just above.
        initItems();
        refreshBindState();

        return rootView;
    }

    private void initItems() {
        qqItem = new AccountItem(context.getResources().getDrawable(R.drawable.account_icon_qq_account),
                context.getString(R.string.account_info_qq), context.getString(R.string.account_info_unbound));
        qqItem.setSize(-2);
        qqItem.setStyleName("e_gray");
        bindItem(qqItem, R.id.bind_qq);

        wxItem = new AccountItem(context.getResources().getDrawable(R.drawable.account_icon_wx_account),
                context.getString(R.string.account_info_wx), context.getString(R.string.account_info_unbound));
        wxItem.setSize(-2);
        wxItem.setStyleName("e_gray");
        bindItem(wxItem, R.id.bind_wx);

        mobileItem = new AccountItem(context.getResources().getDrawable(R.drawable.account_icon_mobile),
                context.getString(R.string.account_info_mobile), context.getString(R.string.account_info_unassociated));
        mobileItem.setSize(-2);
        mobileItem.setStyleName("e_gray");
        bindItem(mobileItem, R.id.bind_mobile);

        AccountItem profileItem = new AccountItem(context.getResources().getDrawable(R.drawable.account_icon_profile),
                context.getString(R.string.account_info_profile), "");
        profileItem.setSize(-2);
        profileItem.setStyleName("e_gray");
        bindItem(profileItem, R.id.profile);

        AccountItem quitAccount = new AccountItem(context.getResources().getDrawable(R.drawable.account_icon_quit),
                context.getString(R.string.account_info_exit), "");
        quitAccount.setSize(-2);
        bindItem(quitAccount, R.id.logout);
    }

    /**
     * Posts the work to the main looper, so it can be called from account callbacks on any thread
     * and still touch views on the UI thread. Even on the main thread, the update runs after the
     * current message.
     */
    private void refreshBindState() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // accountInfo is only assigned here, inside the posted runnable. It is therefore
                // set once the first posted refresh has run.
                accountInfo = ServiceLocator.getService(AccountManager.class).getSessionInfo();

                //QQ
                if (accountInfo.ticket != null) {
                    qqItem.setTips(context.getString(R.string.account_info_bound));
                    qqItem.setTitle(accountInfo.ticket.openId);
                } else {
                    qqItem.setTips(context.getString(R.string.account_info_unbound));
                    qqItem.setTitle(context.getString(R.string.account_info_qq));
                }
                // bindItem is called again because AccountItem only holds values. Changing the
                // item does not update the row views until they are rewritten.
                bindItem(qqItem, R.id.bind_qq);

                //WX
                if (accountInfo.refreshTicket != null) {
                    wxItem.setTips(context.getString(R.string.account_info_bound));
                    wxItem.setTitle(accountInfo.refreshTicket.openId);
                } else {
                    wxItem.setTips(context.getString(R.string.account_info_unbound));
                    wxItem.setTitle(context.getString(R.string.account_info_wx));
                }
                bindItem(wxItem, R.id.bind_wx);

                //Mobile
                if (accountInfo.openId != null && accountInfo.openId.length() > 0) {
                    mobileItem.setTips(context.getString(R.string.account_info_bound));
                    mobileItem.setTitle(accountInfo.openId);
                } else {
                    mobileItem.setTips(context.getString(R.string.account_info_unbound));
                    mobileItem.setTitle(context.getString(R.string.account_info_mobile));
                }
                bindItem(mobileItem, R.id.bind_mobile);
            }
        });
    }

    /**
     * Finds the row container by id, then its children with ids icon, title, tips and face, and
     * copies the item's values into them. It also registers this page as the row's click listener,
     * so onClick sees the container's id. Each row layout must contain all four child ids. Calling
     * it again for the same row just overwrites the text and images.
     */
    private void bindItem(AccountItem item, int id) {
        View v = rootView.findViewById(id);
        QImageView img = (QImageView) v.findViewById(R.id.icon);
        QTextView t = (QTextView) v.findViewById(R.id.title);
        QTextView m = (QTextView) v.findViewById(R.id.tips);
        img.setImageDrawable(item.getIcon());
        t.setText(item.getTitle());
        m.setText(item.getTips());
        QImageView face = (QImageView) v.findViewById(R.id.face);
        face.setImageDrawable(item.getFace());
        v.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume lets the page show changes made in other screens, such as after
        // returning from BindPhoneActivity.
        refreshBindState();
    }

    /**
     * Dispatches on the tapped row's id. For the three linkable rows, the choice between bind and
     * unbind uses accountInfo from the last refresh, not a fresh session read.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.profile) {
            Intent intent = new Intent(context, ProfileInfoActivity.class);
            activity.startActivity(intent);
        } else if (view.getId() == R.id.logout) {
            // Logout is never sent directly: logoutAccount runs only from the confirmation
            // dialog's positive button.
            showConfirmDialog("确认退出帐号？", "退出后，帐号风险将会增加以及其他专属服务将会受到影响",
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutAccount();
                }
            });
        } else if (view.getId() == R.id.bind_qq) {
            if (accountInfo.ticket == null) {
                // Unlinked qq: bindQq needs the activity as well as this page as its BindCallback.
                ServiceLocator.getService(AccountManager.class).bindQq(activity, this);
            } else {
                showConfirmDialog("", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unbinding uses the openId captured in accountInfo, and the result
                        // arrives in onUnbindResult.
                        ServiceLocator.getService(AccountManager.class)
                                .unbindQq(accountInfo.ticket.openId, AccountInfoPage.this);
                    }
                });
            }
        } else if (view.getId() == R.id.bind_wx) {
            if (accountInfo.refreshTicket == null) {
                ServiceLocator.getService(AccountManager.class).bindWx(this);
            } else {
                showConfirmDialog("", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceLocator.getService(AccountManager.class)
                                .unbindWx(accountInfo.refreshTicket.openId, AccountInfoPage.this);
                    }
                });
            }
        } else if (view.getId() == R.id.bind_mobile) {
            // Same test as in refreshBindState, so the action taken matches what the row currently
            // shows.
            if (accountInfo.openId != null && accountInfo.openId.length() > 0) {
                String info = "解绑该手机号？";
                showConfirmDialog("", info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceLocator.getService(AccountManager.class).unbindMobile(accountInfo.openId,
                                AccountInfoPage.this);
                    }
                });
            } else {
                // Mobile binding happens in its own activity. This page picks up the result
                // through the onResume refresh rather than a callback.
                Intent intent = new Intent(activity, BindPhoneActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Builds and shows a CommonDialog. The positive button first runs clickListener and then
     * dismisses the dialog; the negative button only dismisses it. The listener receives the
     * dialog's button view, not the tapped row.
     */
    private void showConfirmDialog(String title, String info, final View.OnClickListener clickListener) {
        CommonDialog d = new CommonDialog(context);
        d.setDisplayMode(0);
        d.setTitle(title);
        d.setMessage(info);
        d.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
                d.dismiss();
            }
        });
        d.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * ret 0 means success: the page toasts and finishes the host activity. Any other code is
     * turned into text by ErrorMessages and the page stays open.
     */
    private void logoutAccount() {
        ServiceLocator.getService(AccountManager.class).logout(new AccountCallbacks.LogoutCallback() {
            @Override
            public void onLogoutResult(int ret) {
                if (ret == 0) {
                    showToast("");
                    activity.finish();
                } else {
                    showToast("" + ErrorMessages.getErrorMessage(ret));
                }
            }
        });
    }

    /**
     * Toasts are posted to the main looper because the account callbacks that call this may arrive
     * on another thread.
     */
    private void showToast(final String toast) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On success the rows are re-read from the session; on failure only the ErrorMessages text for
     * errcode is shown.
     */
    @Override
    public void onBindResult(int errcode, int accountId, String accountName) {
        if (errcode == 0) {
            showToast("");
            refreshBindState();
        } else {
            showToast("" + ErrorMessages.getErrorMessage(errcode));
        }
    }

    /**
     * Asks whether to force the bind, passing userId, accessToken and password through to a
     * force-bind call if the user confirms. bindCode selects the call: 1 gives forceBindQq, 2
     * gives forceBindWx, 3 gives forceBindMobile. Any other value, 4 included, shows the dialog
     * but sends nothing. The outcome arrives in onForceBindResult.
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

        // The parameters are final so the dialog's listener can capture them after this method
        // returns.
        showConfirmDialog("", info.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bindCode == 1) {
                    ServiceLocator.getService(AccountManager.class).forceBindQq(userId, accessToken, password,
                            AccountInfoPage.this);
                } else if (bindCode == 2) {
                    ServiceLocator.getService(AccountManager.class).forceBindWx(userId, accessToken, password,
                            AccountInfoPage.this);
                } else if (bindCode == 3) {
                    ServiceLocator.getService(AccountManager.class).forceBindMobile(userId, accessToken, password,
                            AccountInfoPage.this);
                }
            }
        });
    }

    /**
     * Mirrors onBindResult: refresh on success, error text otherwise.
     */
    @Override
    public void onUnbindResult(int errcode, int accountId, String accountName) {
        if (errcode == 0) {
            showToast("");
            refreshBindState();
        } else {
            showToast("" + ErrorMessages.getErrorMessage(errcode));
        }
    }

    /**
     * A successful force bind changes the session, so the rows are refreshed to show the newly
     * linked account.
     */
    @Override
    public void onForceBindResult(int errcode, int accountId) {
        if (errcode == 0) {
            showToast("强制绑定成功");
            refreshBindState();
        } else {
            showToast("" + ErrorMessages.getErrorMessage(errcode));
        }
    }
}
