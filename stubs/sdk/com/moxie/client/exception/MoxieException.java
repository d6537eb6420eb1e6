/*
 * Stand-in for the Moxie SDK's MoxieException (a refused start), written for this project from
 * its callers.
 */
package com.moxie.client.exception;

public class MoxieException extends Exception {
    private final ExceptionType exceptionType;

    public MoxieException(ExceptionType exceptionType, String message) {
        super(message);
        this.exceptionType = exceptionType;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }

    @Override
    public String toString() {
        return "MoxieException{" + exceptionType + ": " + getMessage() + "}";
    }
}
