// Stand-in for the acceleration SDK's path detail: plain working replacement written from its callers.
package com.android.linkboost.multi;

/**
 * One accelerated path; the callers only pass it on as Gson JSON.
 */
public class PathDetail {
}
