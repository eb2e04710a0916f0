package com.tencent.ep.module.account.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.ep.module.account.R;

import app.protocol.AccountInfo;
import app.protocol.AccountManager;
import app.protocol.BasePage;
import app.protocol.ServiceLocator;
import app.protocol.SessionInfo;
import app.protocol.TemplatePage;
import app.protocol.WhiteTitlePage;

/**
 * Profile of the signed-in account (from the account info page): its id, phone number and the
 * names of its bound QQ and WeChat accounts.
 */
public class ProfileInfoView extends BasePage {

    public ProfileInfoView(Activity act) {
        super(act);
    }

    @Override
    public TemplatePage createTemplatePage() {
        WhiteTitlePage title = new WhiteTitlePage(getActivity(), context.getString(R.string.account_info_profile));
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
        TextView text = new TextView(context);
        text.setPadding(48, 48, 48, 48);
        SessionInfo account = ServiceLocator.getService(AccountManager.class).getSessionInfo();
        if (account != null) {
            text.setText("ID " + account.timestamp
                    + "\n" + context.getString(R.string.account_info_mobile) + " " + (account.openId == null ? "" : account.openId)
                    + "\n" + context.getString(R.string.account_info_qq) + " " + name(account.ticket)
                    + "\n" + context.getString(R.string.account_info_wx) + " " + name(account.refreshTicket));
        }
        return text;
    }

    private String name(AccountInfo info) {
        return info == null ? context.getString(R.string.account_info_unbound) : info.nickname;
    }
}
