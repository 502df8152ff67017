package com.mivedex.lukeim.db;

import java.util.HashMap;
import java.util.Map;

/**
 * UI texts looked up by key. Only Simplified Chinese is held; an unknown key gives the key
 * itself, so a missing text shows up as its key instead of as nothing.
 */
public class InternationalizationHelper {

    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        // 通用
        TEXTS.put("JX_Copy", "复制");
        TEXTS.put("JX_Delete", "删除");
        TEXTS.put("JX_File", "文件");
        TEXTS.put("JX_Image", "图片");
        TEXTS.put("PHOTOGRAPH", "拍照");
        TEXTS.put("ALBUM", "相册");
        TEXTS.put("YUAN", "元");
        TEXTS.put("JXServer_ErrorNetwork", "网络异常，请检查网络连接");
        TEXTS.put("JXChatVC_TimeLess", "录音时间太短");

        // 登录 / 注册 / 找回密码
        TEXTS.put("JX_InputPhone", "请输入手机号码");
        TEXTS.put("JX_InputPassWord", "请输入密码");
        TEXTS.put("JX_InputMessageCode", "请输入短信验证码");
        TEXTS.put("inputPhoneVC_MsgCodeNotOK", "短信验证码不正确");
        TEXTS.put("JXAlert_UpdateOK", "修改成功");

        // 好友
        TEXTS.put("JXAlert_SayHiOK", "打招呼成功");
        TEXTS.put("JXFriendObject_WaitPass", "等待对方验证");
        TEXTS.put("JX_AddSuccess", "添加成功");
        TEXTS.put("JXNearVC_AddFriends", "已添加好友");
        TEXTS.put("JXMessageObject_BeFriendAndChat", "你们已经是好友了，开始聊天吧");
        TEXTS.put("JX_Talk", "回复");
        TEXTS.put("JXAlert_DeleteOK", "删除成功");
        TEXTS.put("JXAlert_DeleteFirend", "已删除好友");
        TEXTS.put("JXFriendObject_AddedBlackList", "已拉黑");
        TEXTS.put("REMOVE_BLACKLIST", "已移出黑名单");
        // Appended to the own nickname: "<nickname>已将对方移出黑名单".
        TEXTS.put("REMOVE", "已将对方移出黑名单");

        // 红包
        TEXTS.put("JX_InputGiftCount", "请输入红包金额");
    }

    private InternationalizationHelper() {
    }

    /**
     * The text for the key, or the key itself if there is none (null gives "").
     */
    public static String getString(String key) {
        if (key == null) {
            return "";
        }
        String text = TEXTS.get(key);
        return text == null ? key : text;
    }
}
