/*
 * JSON holder for one service account page: profile fields, a message count, bottom-menu entries
 * and raw history messages. Menus nest one level deep, since each MenuList owns its own list of
 * MenuTwoList items. History entries keep their body as an unparsed string that is decoded
 * separately. Both outer lists start empty, so a new bean can be iterated at once.
 */
package com.mivedex.lukeim.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务号：名称、头像、简介、发过的消息数，底部菜单（最多三个，各带二级菜单），一页历史消息
 */
public class NumberBean {
    private String userName;
    private String userHeadUrl;
    private String userDetailMessage;
    /**
     * A separate count, not derived from messageList.size(), so the two can differ.
     */
    private int messageTotal;
    /**
     * Lists start empty, so a bean whose setter is never called returns an empty list, not null;
     * setMenuList(null) or setMessageList(null) still stores null.
     */
    private List<MenuList> menuList = new ArrayList<>();
    private List<MessageList> messageList = new ArrayList<>();

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getUserDetailMessage() {
        return userDetailMessage;
    }

    public void setUserDetailMessage(String userDetailMessage) {
        this.userDetailMessage = userDetailMessage;
    }

    public int getMessageTotal() {
        return messageTotal;
    }

    public void setMessageTotal(int messageTotal) {
        this.messageTotal = messageTotal;
    }

    public List<MenuList> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuList> menuList) {
        this.menuList = menuList;
    }

    public List<MessageList> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageList> messageList) {
        this.messageList = messageList;
    }

    /**
     * 底部菜单：没有二级菜单时点它打开 url
     */
    public static class MenuList {
        private String name;
        private String url;
        /**
         * Second-level items sit inside each first-level entry and start as an empty list, so an
         * entry with no submenu iterates as empty instead of null.
         */
        private List<MenuTwoList> menuList = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<MenuTwoList> getMenuList() {
            return menuList;
        }

        public void setMenuList(List<MenuTwoList> menuList) {
            this.menuList = menuList;
        }
    }

    /**
     * 二级菜单
     */
    public static class MenuTwoList {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 一条历史消息：正文为 MessageBean 的 JSON
     */
    public static class MessageList {
        /**
         * Kept as a raw string; turning it into a message object takes a second JSON parse.
         */
        private String body;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
