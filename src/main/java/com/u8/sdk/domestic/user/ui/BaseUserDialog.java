/*
 * Declares no members, so AccountRegisterOrResetDialog and any other subclass get only
 * BaseDialog's behaviour.
 */
package com.u8.sdk.domestic.user.ui;

import com.u8.sdk.domestic.common.ui.BaseDialog;

public abstract class BaseUserDialog extends BaseDialog {
}
