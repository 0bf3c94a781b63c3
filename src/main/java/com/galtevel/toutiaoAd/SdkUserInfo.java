package com.galtevel.toutiaoAd;

/**
 * The signed-in user; SdkUserDefault keeps each user's values in a folder named by the user id.
 */
public class SdkUserInfo {
    private String mUserid;

    public SdkUserInfo(String userid) {
        // Kept as given, with no check for null or empty.
        mUserid = userid;
    }

    public String getUserid() {
        return mUserid;
    }
}
