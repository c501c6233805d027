/*
 * Holds version-update data from the update query as plain strings; isForce turns the mustUpdate
 * string into a yes or no answer on whether the update is mandatory.
 */
package net.evnotro.app.entity;

import com.dalrerix.fastlib.utils.StringUtils;

/**
 * package : net.evnotro.app.entity
 * 版本更新信息
 */
public class UpdateInfo {

    private String versionNum;
    private String deployNote;
    private String versionName;
    private String appFileId;
    private String mustUpdate;

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getDeployNote() {
        return deployNote;
    }

    public void setDeployNote(String deployNote) {
        this.deployNote = deployNote;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppFileId() {
        return appFileId;
    }

    public void setAppFileId(String appFileId) {
        this.appFileId = appFileId;
    }

    public String getMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(String mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    /**
     * Forced only when mustUpdate equals the string "1"; any other value, such as "0" or "true",
     * means the update is optional.
     */
    public boolean isForce(){
        return StringUtils.equals("1",mustUpdate);
    }
}
