package com.talnetor.education.sakura.db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChatConst {
    public static final String RECYCLER_DATABASE_NAME = "recycler.db";
    /**
     * Send and read states share one range, 0 to 4, so a new state needs an unused number.
     */
    public static final int SENDING = 0;
    public static final int COMPLETED = 1;
    public static final int SENDERROR = 2;
    public static final int READ = 3;
    public static final int UNREAD = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SendState {
    }
}
