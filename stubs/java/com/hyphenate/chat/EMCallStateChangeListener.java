// Stand-in for the Hyphenate SDK's EMCallStateChangeListener: told of every state change of the
// current call session, on the main thread.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, VOICE_PAUSE, VOICE_RESUME, NETWORK_UNSTABLE, NETWORK_NORMAL
    }

    /** The app reads no error, so every change comes with ERROR_NONE. */
    enum CallError {
        ERROR_NONE
    }

    void onCallStateChanged(CallState callState, CallError error);
}
