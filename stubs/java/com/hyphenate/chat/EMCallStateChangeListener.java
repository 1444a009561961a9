// Stand-in for the Hyphenate SDK's EMCallStateChangeListener: told of every state change of the
// current call session, on the main thread.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, VOICE_PAUSE, VOICE_RESUME, NETWORK_UNSTABLE, NETWORK_NORMAL
    }

    /** Why a call changed state: ERROR_NONE, or REJECTED when the callee declined. */
    enum CallError {
        ERROR_NONE, REJECTED
    }

    void onCallStateChanged(CallState callState, CallError error);
}
