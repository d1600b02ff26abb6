/*
 * Carries an integer error code and the source that failed. The message combines both only when
 * the source and its data are non-null. Otherwise it falls back to the inherited message, which is
 * null because no message text is ever passed to the superclass.
 */
package com.melsatra.insta360.arutils.exception;

import com.melsatra.insta360.arutils.source.ISource;

public class SourceException extends Exception {

    //资源不存在
    public static final int ERROR_NOT_FOUND_SOURCE = 101;
    public static final int ERROR_DECODE_FAILED = 102;
    public static final int ERROR_UNKNOW_TYPE = 103;
    public static final int ERROR_ILLEGAL_STATE = 104;

    private ISource source = null;
    private int error = -1;


    public SourceException(int error, ISource source) {
        this.source = source;
        this.error = error;
    }

    @Override
    public String getMessage() {
        if(source == null || source.getData() == null) {
            return super.getMessage();
        }

        // For code 101 and a source whose data prints as /sdcard/a.jpg, this gives "errorCode:101
        // source:/sdcard/a.jpg".
        String msg = "errorCode:" + error + " source:" + source.getData().toString();
        return msg;
    }

    public ISource getSource() {
        return source;
    }

    public int getError() {
        return error;
    }
}
