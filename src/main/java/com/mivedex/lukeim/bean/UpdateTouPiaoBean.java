package com.mivedex.lukeim.bean;

/**
 * 投票的回复（投票后的投票，页面不读它的内容）
 */
public class UpdateTouPiaoBean {
}
