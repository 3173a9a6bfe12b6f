// Stand-in for AWS Cognito Sync's DataStorageException (not served): a dataset could not be read
// or written.
package com.amazonaws.mobileconnectors.cognito.exceptions;

public class DataStorageException extends RuntimeException {
    public DataStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
