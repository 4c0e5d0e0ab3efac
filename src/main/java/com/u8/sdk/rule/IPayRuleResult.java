package com.u8.sdk.rule;

/**
 * 支付规则检查结果
 */
public interface IPayRuleResult {
}
