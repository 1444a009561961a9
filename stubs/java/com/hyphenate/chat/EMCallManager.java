// Stand-in for the Hyphenate SDK's EMCallManager: holds the one current call session and tells every
// EMCallStateChangeListener of each state change, posted to the main thread. There is no network,
// camera or microphone: the other party is played through the test hooks deliverIncomingCall
// (a call arrives) and peerAnswered.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.hyphenate.chat.EMCallStateChangeListener.CallError;
import static com.hyphenate.chat.EMCallStateChangeListener.CallState;

public class EMCallManager {
    private static final String INCOMING_CALL_ACTION = "com.hyphenate.action.incomingcall";

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private EMCallSession session;
    /** 0 back camera, 1 front camera. */
    private int cameraFacing = 1;

    EMCallManager() {
    }

    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }

    /** The current call, or null when there is none. */
    public synchronized EMCallSession getCurrentCallSession() {
        return session;
    }

    public void makeVoiceCall(String username, String ext) throws HyphenateException {
        makeCall(username, ext);
    }

    public void makeVideoCall(String username, String ext) throws HyphenateException {
        makeCall(username, ext);
    }

    private synchronized void makeCall(String username, String ext) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null || session != null) {
            throw new HyphenateException("not logged in, or a call is already in progress");
        }
        session = new EMCallSession(username, ext, false);
        notifyState(CallState.CONNECTING);
        // The callee's device is reached and rings.
        notifyState(CallState.CONNECTED);
    }

    /** Answers the ringing incoming call. */
    public synchronized void answerCall() throws EMNoActiveCallException {
        if (session == null || !session.incoming || session.accepted) {
            throw new EMNoActiveCallException("no incoming call to answer");
        }
        session.accepted = true;
        notifyState(CallState.ACCEPTED);
    }

    /** Declines the ringing incoming call. */
    public synchronized void rejectCall() throws EMNoActiveCallException {
        if (session == null || !session.incoming || session.accepted) {
            throw new EMNoActiveCallException("no incoming call to reject");
        }
        dropSession();
    }

    /** Hangs up the current call, whether ringing or accepted. */
    public synchronized void endCall() throws EMNoActiveCallException {
        if (session == null) {
            throw new EMNoActiveCallException("no active call");
        }
        dropSession();
    }

    /** Ends the current call, if any (also on logout); listeners hear DISCONNECTED. */
    synchronized void dropSession() {
        if (session != null) {
            session = null;
            notifyState(CallState.DISCONNECTED);
        }
    }

    /** No microphone here: there is no voice to pause or resume. */
    public void pauseVoiceTransfer() throws HyphenateException {
    }

    public void resumeVoiceTransfer() throws HyphenateException {
    }

    /** No camera or video stream here: nothing is drawn into the surfaces. */
    public void setSurfaceView(EMCallSurfaceView local, EMCallSurfaceView opposite) {
    }

    public void clearRenderView() {
    }

    /** facing: 0 back camera, 1 front camera. */
    public synchronized void setCameraFacing(int facing) throws HyphenateException {
        cameraFacing = facing;
    }

    public synchronized void switchCamera() {
        cameraFacing = 1 - cameraFacing;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Test hook, the service's side of an incoming call: user from calls the logged-in user; type is "voice" or
     * "video", ext the caller's ext string. It replaces any current session and sends the app the broadcast
     * getIncomingCallBroadcastAction() with String extras "from" and "type".
     */
    public void deliverIncomingCall(Context context, String from, String type, String ext) {
        synchronized (this) {
            session = new EMCallSession(from, ext, true);
        }
        context.sendBroadcast(new Intent(INCOMING_CALL_ACTION).setPackage(context.getPackageName())
                .putExtra("from", from).putExtra("type", type));
    }

    /** Test hook: the callee answers the outgoing call; listeners hear ACCEPTED. */
    public synchronized void peerAnswered() {
        session.accepted = true;
        notifyState(CallState.ACCEPTED);
    }

    private void notifyState(final CallState state) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EMCallStateChangeListener listener : listeners) {
                listener.onCallStateChanged(state, CallError.ERROR_NONE);
            }
        });
    }
}
