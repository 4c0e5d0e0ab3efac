// Stand-in for the one-click login SDK's result callback: plain working replacement written from its callers.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
