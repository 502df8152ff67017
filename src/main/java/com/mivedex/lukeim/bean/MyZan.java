/*
 * Maps one row of the ORMLite table my_zan: who gave the like, to which logged-in user, and
 * whether it was read.
 */
package com.mivedex.lukeim.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 生活圈里别人给登录用户的赞（未读的计入新消息数）
 */
@DatabaseTable(tableName = "my_zan")
public class MyZan {
    /**
     * ORMLite assigns this id when the row is inserted.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String loginUserId;
    @DatabaseField
    private String fromUserId;
    @DatabaseField
    private boolean isRead;
}
