// Stand-in for the Hyphenate SDK's EMCallSession: the one current call, with the other party's name,
// the call type and the ext string the caller attached.
package com.hyphenate.chat;

public class EMCallSession {
    public enum Type {
        VOICE, VIDEO
    }

    private final String remoteName;
    private final Type type;
    private final String ext;
    final boolean incoming;
    boolean accepted;

    EMCallSession(String remoteName, Type type, String ext, boolean incoming) {
        this.remoteName = remoteName;
        this.type = type;
        this.ext = ext;
        this.incoming = incoming;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public Type getType() {
        return type;
    }

    public String getExt() {
        return ext;
    }
}
