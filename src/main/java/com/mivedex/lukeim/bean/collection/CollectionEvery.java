package com.mivedex.lukeim.bean.collection;

/**
 * 收藏列表（Collection_LIST_OTHER）中的一条收藏；银行卡列表的下拉刷新只取回列表，不读其中的字段
 */
public class CollectionEvery {
}
