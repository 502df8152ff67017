package com.mivedex.lukeim.bean.collection;

/**
 * 删除收藏（Collection_REMOVE）的结果：服务器只回结果码，没有数据
 */
public class Collectiion {
}
