// Stand-in for the Facebook SDK's default audience (not rebuilt here).
package com.facebook.login;

public enum DefaultAudience {
    FRIENDS
}
