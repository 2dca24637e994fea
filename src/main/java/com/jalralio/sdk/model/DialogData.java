/*
 * Plain holder of display settings: two logo image strings, the iconshow flag, an int login
 * setting and a list of icon entries, each with a picture, a type and a link.
 */
package com.jalralio.sdk.model;

import java.util.List;

public class DialogData {
    public logoinfo logoinfo;
    public String iconshow;
    public logininfo logininfo;

    public class logoinfo {
        public String sdklogologin;
        public String sdklogoindex;
    }

    public class logininfo {
        public int tmpaccount;
    }

    public List<iconinfo> iconinfo;

    /**
     * The inner classes are non-static, so each instance belongs to an enclosing DialogData
     * object. The TYPE_ strings are the type values that code can compare with type.
     */
    public class iconinfo {
        public String pic;
        public String type;
        public String link;
        public static final String TYPE_SERVICE = "service";
        public static final String TYPE_PAY = "pay";
        public static final String TYPE_NEWS = "news";
        public static final String TYPE_USERS = "users";
        public static final String TYPE_GAMEDOWN = "gamedown";
        public static final String TYPE_HIDDEN = "hidden";
        public static final String TYPE_NONE = "none";
    }
}
