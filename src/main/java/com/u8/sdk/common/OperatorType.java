/*
 * Five operation names, each string equal to its field name, e.g. QUERY holds "QUERY".
 */
package com.u8.sdk.common;

public class OperatorType {
    public static final String QUERY="QUERY";
    public static final String ADD="ADD";
    public static final String DEL="DEL";
    public static final String SET="SET";
    public static final String CLEAN="CLEAN";
}
