package com.lanvavia.sdk.mpacc;

public final class R {
    private R() {}
}
