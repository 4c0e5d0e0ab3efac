/*
 * Subclasses the support-library FileProvider and keeps all of its behaviour.
 */
package com.u8.sdk.domestic.common.util;

import android.support.v4.content.FileProvider;

public class U8FileProvider extends FileProvider {
}
