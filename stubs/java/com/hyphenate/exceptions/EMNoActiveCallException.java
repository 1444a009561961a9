// Stand-in for the Hyphenate SDK's EMNoActiveCallException: a call operation with no call session
// in the state it needs.
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String message) {
        super(message);
    }
}
