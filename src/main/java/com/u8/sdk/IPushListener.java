package com.u8.sdk;

import java.util.Map;
import java.util.Set;

/**
 * Every callback carries an errorCode plus the affected subject. Code values are not defined in
 * this interface.
 */
public interface IPushListener {
    void onAliasOperatorResult(int errorCode, String folder, String alias);

    void onTagOperatorResult(int errorCode, String folder, Set<String> tags);

    void onPropertyOperatorResult(int errorCode, String folder, Map<String, Object> properties);
}
