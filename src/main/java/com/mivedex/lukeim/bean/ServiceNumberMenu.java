/*
 * Maps the ORMLite table "menu" to a row of two text columns: a user id and that user's menu data.
 * Rows are built through either constructor or the setters.
 */
package com.mivedex.lukeim.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "menu")
public class ServiceNumberMenu {
    /**
     * id = true makes userId the primary key, so the table holds at most one menu row per userId.
     */
    @DatabaseField(id = true)
    private String userId;// 用户Id
    @DatabaseField
    private String menuData;// 菜单数据

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMenuData() {
        return menuData;
    }

    public void setMenuData(String menuData) {
        this.menuData = menuData;
    }

    /**
     * ORMLite creates instances for rows read from the table through this no-argument constructor,
     * so it must stay even though it is empty.
     */
    public ServiceNumberMenu() {

    }

    public ServiceNumberMenu(String userId, String menuData) {
        this.userId = userId;
        this.menuData = menuData;
    }
}
