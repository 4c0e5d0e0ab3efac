/*
 * Mutable holder for one screenshot-share request, and the argument type of
 * IDomesticShare.screenShotShare. It carries a background image as either a Bitmap or a URL, the
 * role's head-image URL, level, name and server name, and a screenshot flag. Each field starts as
 * null or false and changes only through its own setter, and nothing here checks or links the
 * values.
 */
package com.u8.sdk;

import android.graphics.Bitmap;

public class DomesticShareParams {
    private Bitmap bgShare;
    private String bgShareUrl;
    private String roleHeadUrl;
    private String roleLeve;
    private String roleName;
    private String roleSeverName;
   /**
    * Read through isScreenShot() and written through setScreenShot(), so JavaBeans introspection
    * sees a boolean property named screenShot.
    */
   private boolean isScreenShot;

    public Bitmap getBgShare() {
        return bgShare;
    }

    public String getBgShareUrl() {
        return bgShareUrl;
    }

    public String getRoleHeadUrl() {
        return roleHeadUrl;
    }

    public String getRoleLeve() {
        return roleLeve;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleSeverName() {
        return roleSeverName;
    }

    public boolean isScreenShot() {
        return isScreenShot;
    }

    public void setBgShare(Bitmap bgShare) {
        this.bgShare = bgShare;
    }

    public void setBgShareUrl(String bgShareUrl) {
        this.bgShareUrl = bgShareUrl;
    }

    public void setRoleHeadUrl(String roleHeadUrl) {
        this.roleHeadUrl = roleHeadUrl;
    }

    public void setRoleLeve(String roleLeve) {
        this.roleLeve = roleLeve;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleSeverName(String roleSeverName) {
        this.roleSeverName = roleSeverName;
    }

    public void setScreenShot(boolean screenShot) {
        isScreenShot = screenShot;
    }
}
