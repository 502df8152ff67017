/*
 * ORMLite-mapped row of the label table; only groupId has a getter, and the other columns are
 * written through setters and persisted.
 */
package com.mivedex.lukeim.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 好友分组（标签）：登录用户的分组，组名与组里的好友（以逗号分隔的 id）
 */
@DatabaseTable(tableName = "label")
public class Label {
    /**
     * groupId is the primary key and is not generated, so it must be set before create, and a
     * second create with the same id fails.
     */
    @DatabaseField(id = true)
    private String groupId;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String groupName;
    /**
     * Stored as one string column; splitting on commas is left to the caller.
     */
    @DatabaseField
    private String userIdListStr;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setUserIdListStr(String userIdListStr) {
        this.userIdListStr = userIdListStr;
    }
}
