// Stand-in for the Hyphenate SDK's EMOptions: start-up options. The app passes none, so it has no
// members.
package com.hyphenate.chat;

public class EMOptions {
}
