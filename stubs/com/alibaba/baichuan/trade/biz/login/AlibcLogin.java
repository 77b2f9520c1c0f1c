/*
 * Stand-in for the trade SDK (a sign-in and payment service that no registry serves), written from
 * the module's calls.
 */
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

/**
 * No login page can be shown here: showLogin signs in only the account that a caller has put in
 * {@link #account}, and fails without one.
 */
public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    public Session account;
    public Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (account == null) {
            callback.onFailure(-1, "no account to sign in");
            return;
        }
        session = account;
        callback.onSuccess(0, session.userid, session.nick);
    }

    public void logout(AlibcLoginCallback callback) {
        String openId = session == null ? null : session.openId;
        session = null;
        callback.onSuccess(0, "logout", openId);
    }

    public Session getSession() {
        return session;
    }

    public boolean isLogin() {
        return session != null;
    }
}
