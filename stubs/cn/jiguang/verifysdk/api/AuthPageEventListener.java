// Stand-in for the one-click login SDK's auth-page event listener: plain working replacement written from its callers.
// Events sent by the stand-in: 2 = page shown, 8 = login button pressed.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
