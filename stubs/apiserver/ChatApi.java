package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static apiserver.ApiServer.result;

/**
 * Part of the API server's replacement: the chat history that the IM server's replacement keeps
 * ("chat/records", CHAT_RECORDS: the messages between the user and receiver, either way, oldest
 * first, each with its XMPP body, id and read flag: none is marked read here).
 */
public class ChatApi {
    ChatApi(ApiServer api) {
        api.register("/chat/records", FriendsApi.signedIn(api, (me, p) -> {
            JSONArray list = new JSONArray();
            for (String[] message : api.im.history(me.userId, p.getOrDefault("receiver", ""))) {
                JSONObject record = new JSONObject();
                record.put("body", message[2]);
                record.put("messageId", message[3]);
                record.put("isRead", 0);
                list.add(record);
            }
            return result(1, null, list);
        }));
    }
}
