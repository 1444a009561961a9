// Stand-in for the Hyphenate SDK's EMCallSession: the one current call, with the other party's name
// and the ext string the caller attached.
package com.hyphenate.chat;

public class EMCallSession {
    private final String remoteName;
    private final String ext;
    final boolean incoming;
    boolean accepted;

    EMCallSession(String remoteName, String ext, boolean incoming) {
        this.remoteName = remoteName;
        this.ext = ext;
        this.incoming = incoming;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getExt() {
        return ext;
    }
}
