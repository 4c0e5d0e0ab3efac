/*
 * Declares a payment check that answers through a result callback, plus a tip shown by integer
 * code.
 */
package com.u8.sdk.rule;

import com.u8.sdk.PayParams;

public interface IPayRule {
    void check(PayParams payParams, IPayRuleResult payRuleResult);

    void showOnlineTipByCode(int code);
}
