// Stand-in for the xUtils library's DbException: thrown by DbUtils when a statement or an entity mapping fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
