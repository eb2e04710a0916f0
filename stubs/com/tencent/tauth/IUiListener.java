/*
 * Stand-in for the QQ connect SDK's result listener (a sign-in service that cannot be had).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
