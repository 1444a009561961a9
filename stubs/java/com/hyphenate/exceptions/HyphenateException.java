// Stand-in for the Hyphenate SDK's HyphenateException: a failed SDK operation.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
