package com.ixroto.adapter;

/**
 * One live TV category of the panel. toString gives the name that TvCategoryAdapter lists.
 */
public class TvCategoryModel {
    public String groupName;
    private String groupId;
    private String parentId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        return groupName;
    }
}
