/*
 * Holds the activity data as plain fields with getters and setters and no logic. The nested
 * ActivityBean holds the activity's id, time range and description. ActivityImgListBean holds one
 * image with its jump link and its sort key.
 */
package com.mivedex.lukeim.bean;

import java.util.List;

/**
 * 连续签到领红包的活动：活动本身、每天的规则（条数即天数）、红包总额的范围、图片（按 sort 排，最后一张用在签到成功的弹窗）
 */
public class ActivityInfo {
    private ActivityBean activity;
    /**
     * The elements are typed only as Object, and this class gives them no shape.
     */
    private List<Object> activityRuleList;
    /**
     * The money bounds are strings as received, so convert them before comparing; in string order
     * "9" sorts after "10".
     */
    private String totalMinMoney;
    private String totalMaxMoney;
    /**
     * Nothing here sorts the list, so order it by getSort before you take its last image.
     */
    private List<ActivityImgListBean> activityImgList;

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public List<Object> getActivityRuleList() {
        return activityRuleList;
    }

    public void setActivityRuleList(List<Object> activityRuleList) {
        this.activityRuleList = activityRuleList;
    }

    public String getTotalMinMoney() {
        return totalMinMoney;
    }

    public void setTotalMinMoney(String totalMinMoney) {
        this.totalMinMoney = totalMinMoney;
    }

    public String getTotalMaxMoney() {
        return totalMaxMoney;
    }

    public void setTotalMaxMoney(String totalMaxMoney) {
        this.totalMaxMoney = totalMaxMoney;
    }

    public List<ActivityImgListBean> getActivityImgList() {
        return activityImgList;
    }

    public void setActivityImgList(List<ActivityImgListBean> activityImgList) {
        this.activityImgList = activityImgList;
    }

    /**
     * startTime、endTime 为毫秒；description 的各条以全角分号分开
     */
    public static class ActivityBean {
        private int activityId;
        /**
         * These are millisecond values held as strings; parse them as long, because current epoch
         * milliseconds are beyond the int range.
         */
        private String startTime;
        private String endTime;
        /**
         * Split on the full-width semicolon (；), not on the ASCII one.
         */
        private String description;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    public static class ActivityImgListBean {
        private String imgUrl;
        private String jumpUrl;
        /**
         * The key used to order the images; lower values come first in ascending order.
         */
        private int sort;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
