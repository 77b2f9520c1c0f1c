/*
 * Stand-in for the trade SDK (a sign-in and payment service that no registry serves), written from
 * the module's calls.
 */
package com.ali.auth.third.core.model;

/** The signed-in account. */
public class Session {
    public String nick;
    public String avatarUrl;
    public String openSid;
    public String openId;
    public String userid;
    public String topAccessToken;
    public String topAuthCode;
    public Long topExpireTime;
}
