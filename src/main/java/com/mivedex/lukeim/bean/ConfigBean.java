/*
 * A plain holder of configuration values with getters and setters and no logic. Fields are
 * declared next to their accessors, not together at the top. The nested WebsiteBlack is
 * Serializable and so can be put into an Intent or Bundle, while ConfigBean itself does not
 * implement Serializable.
 */
package com.mivedex.lukeim.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器下发的配置（CONFIG 接口），由 CoreManager 读取并保存
 */
public class ConfigBean {
    /**
     * 被列入黑名单的网站
     */
    private List<WebsiteBlack> websiteBlacklist;

    /**
     * Returns null when no list was set; nothing here replaces it with an empty list.
     */
    public List<WebsiteBlack> getWebsiteBlacklist() {
        return websiteBlacklist;
    }

    public void setWebsiteBlacklist(List<WebsiteBlack> websiteBlacklist) {
        this.websiteBlacklist = websiteBlacklist;
    }

    /**
     * 单个红包的最高金额（元）；0 时按 200
     */
    private int singleRedPacketMoney;

    /**
     * Returns the raw value. The rule for 0 in the field's comment is applied by whoever reads it,
     * not here.
     */
    public int getSingleRedPacketMoney() {
        return singleRedPacketMoney;
    }

    public void setSingleRedPacketMoney(int singleRedPacketMoney) {
        this.singleRedPacketMoney = singleRedPacketMoney;
    }

    /**
     * 线下充值的收款卡，与线下充值页面的头图
     */
    private CardBean cardBean;
    /**
     * 官网（二维码、分享的链接）、分享的文字与图标
     */
    private String website;
    /**
     * The share text and the icon address may be null until they are set.
     */
    private String shareTip;
    private String shareIconUrl;

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getShareTip() {
        return shareTip;
    }

    public void setShareTip(String shareTip) {
        this.shareTip = shareTip;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }
    private String headBackgroundImg;

    public CardBean getCardBean() {
        return cardBean;
    }

    public void setCardBean(CardBean cardBean) {
        this.cardBean = cardBean;
    }

    public String getHeadBackgroundImg() {
        return headBackgroundImg;
    }

    public void setHeadBackgroundImg(String headBackgroundImg) {
        this.headBackgroundImg = headBackgroundImg;
    }

    /**
     * 黑名单中的一个网站：网址与被封禁的原因
     */
    public static class WebsiteBlack implements Serializable {
        /**
         * The address is kept exactly as given, with no normalising here.
         */
        private String websiteUrl;
        private String reportTypeContent;

        public String getWebsiteUrl() {
            return websiteUrl;
        }

        public void setWebsiteUrl(String websiteUrl) {
            this.websiteUrl = websiteUrl;
        }

        public String getReportTypeContent() {
            return reportTypeContent;
        }

        public void setReportTypeContent(String reportTypeContent) {
            this.reportTypeContent = reportTypeContent;
        }
    }
}
