/*
 * Callbacks for alias, tag and property results, each with an error code, a sequence string and
 * the affected data.
 */
package com.u8.sdk;

import java.util.Map;
import java.util.Set;

public interface IPushListener {
    void onAliasOperatorResult(int errorCode, String sequence, String alias);

    void onTagOperatorResult(int errorCode, String sequence, Set<String> tags);

    void onPropertyOperatorResult(int errorCode, String sequence, Map<String, Object> properties);
}
