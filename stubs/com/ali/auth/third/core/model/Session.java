// Stand-in for the Alibaba auth SDK's login session (a plain holder).
package com.ali.auth.third.core.model;

public class Session {

    public String nick;
    public String avatarUrl;
}
