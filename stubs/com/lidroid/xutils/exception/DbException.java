// Stand-in for xUtils 2's DbException: a failed DbUtils operation (SQL error or unusable entity).
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
