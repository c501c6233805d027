/*
 * Exception that wraps a cause and carries an int code and a public message field.
 */
package com.dalrerix.fastlib.http;

public class ResponseThrowable extends Exception {

    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
