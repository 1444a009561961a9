// Stand-in for the Hyphenate SDK's EMCallManager: holds the one current call session and tells every
// EMCallStateChangeListener of each state change, posted to the main thread. There is no network,
// camera or microphone: the other party is played through the test hooks deliverIncomingCall
// (a call arrives), peerAnswered and peerHungUp.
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
    private EMCallSurfaceView localSurface;
    private EMCallSurfaceView oppositeSurface;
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
        makeCall(username, EMCallSession.Type.VOICE, ext);
    }

    public void makeVideoCall(String username, String ext) throws HyphenateException {
        makeCall(username, EMCallSession.Type.VIDEO, ext);
    }

    private synchronized void makeCall(String username, EMCallSession.Type type, String ext) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException("not logged in");
        }
        if (username == null || username.isEmpty()) {
            throw new HyphenateException("no user to call");
        }
        if (session != null) {
            throw new HyphenateException("a call is already in progress");
        }
        session = new EMCallSession(username, type, ext, false);
        notifyState(CallState.CONNECTING, CallError.ERROR_NONE);
        // The callee's device is reached and rings.
        notifyState(CallState.CONNECTED, CallError.ERROR_NONE);
    }

    /** Answers the ringing incoming call. */
    public synchronized void answerCall() throws EMNoActiveCallException {
        if (session == null || !session.incoming || session.accepted) {
            throw new EMNoActiveCallException("no incoming call to answer");
        }
        session.accepted = true;
        notifyState(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    /** Declines the ringing incoming call. */
    public synchronized void rejectCall() throws EMNoActiveCallException {
        if (session == null || !session.incoming || session.accepted) {
            throw new EMNoActiveCallException("no incoming call to reject");
        }
        session = null;
        notifyState(CallState.DISCONNECTED, CallError.REJECTED);
    }

    /** Hangs up the current call, whether ringing or accepted. */
    public synchronized void endCall() throws EMNoActiveCallException {
        if (session == null) {
            throw new EMNoActiveCallException("no active call");
        }
        session = null;
        notifyState(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    /** Ends the call silently (logout). */
    synchronized void dropSession() {
        if (session != null) {
            session = null;
            notifyState(CallState.DISCONNECTED, CallError.ERROR_NONE);
        }
    }

    /** No microphone here: pausing only needs an accepted call. */
    public synchronized void pauseVoiceTransfer() throws HyphenateException {
        requireAcceptedCall();
    }

    public synchronized void resumeVoiceTransfer() throws HyphenateException {
        requireAcceptedCall();
    }

    private void requireAcceptedCall() throws HyphenateException {
        if (session == null || !session.accepted) {
            throw new HyphenateException("no call in progress");
        }
    }

    /** Where the local preview and the other party's video would be drawn; opposite may be null. */
    public synchronized void setSurfaceView(EMCallSurfaceView local, EMCallSurfaceView opposite) {
        localSurface = local;
        oppositeSurface = opposite;
    }

    /** Lets go of the surfaces set by setSurfaceView. */
    public synchronized void clearRenderView() {
        localSurface = null;
        oppositeSurface = null;
    }

    /** facing: 0 back camera, 1 front camera. */
    public synchronized void setCameraFacing(int facing) throws HyphenateException {
        if (facing != 0 && facing != 1) {
            throw new HyphenateException("no camera facing " + facing);
        }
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
     * Test hook, the service's side of an incoming call: user from calls the logged-in user.
     * type is "voice" or "video"; ext is the caller's ext string. It replaces any current session
     * and sends the broadcast getIncomingCallBroadcastAction() to the app, with String extras
     * "from" (the caller), "type" ("voice"/"video") and "to" (the logged-in user).
     */
    public void deliverIncomingCall(Context context, String from, String type, String ext) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new IllegalStateException("no user is logged in to receive the call");
        }
        EMCallSession.Type sessionType;
        if ("voice".equals(type)) {
            sessionType = EMCallSession.Type.VOICE;
        } else if ("video".equals(type)) {
            sessionType = EMCallSession.Type.VIDEO;
        } else {
            throw new IllegalArgumentException("call type must be voice or video: " + type);
        }
        synchronized (this) {
            session = new EMCallSession(from, sessionType, ext, true);
        }
        Intent intent = new Intent(INCOMING_CALL_ACTION)
                .setPackage(context.getPackageName())
                .putExtra("from", from)
                .putExtra("type", type)
                .putExtra("to", me);
        context.sendBroadcast(intent);
    }

    /** Test hook: the callee answers the outgoing call; listeners hear ACCEPTED. */
    public synchronized void peerAnswered() {
        if (session == null || session.incoming || session.accepted) {
            throw new IllegalStateException("no outgoing call waiting for an answer");
        }
        session.accepted = true;
        notifyState(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    /**
     * Test hook: the other party hangs up; listeners hear DISCONNECTED, with REJECTED when an
     * outgoing call was declined before it was answered.
     */
    public synchronized void peerHungUp() {
        if (session == null) {
            throw new IllegalStateException("no call to hang up");
        }
        CallError error = !session.incoming && !session.accepted ? CallError.REJECTED : CallError.ERROR_NONE;
        session = null;
        notifyState(CallState.DISCONNECTED, error);
    }

    private void notifyState(final CallState state, final CallError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMCallStateChangeListener listener : listeners) {
                    listener.onCallStateChanged(state, error);
                }
            }
        });
    }
}
