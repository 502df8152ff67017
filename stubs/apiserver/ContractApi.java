package apiserver;

import com.alibaba.fastjson.JSON;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the API server's replacement: cloud contracts. A contract is saved by its sender
 * (AddOrUpdateCloudContract) and moves through the states that are the tabs of the app's
 * ContractActivity: 0 to send (its executor's phone belongs to no user yet), 1 waiting for the
 * executor's confirmation (the executor is a user, named by executorId or by the phone), 2 being
 * carried out (the executor confirmed), 3 completed, 4 cancelled (or refused), 5 broken off. Both
 * parties see it in their lists and counts.
 */
public class ContractApi {
    private final ApiServer server;
    private final Map<String, Map<String, Object>> contracts = new LinkedHashMap<>();

    ContractApi(ApiServer server) {
        this.server = server;
        server.register("/cloudContract/addOrUpdate", params -> server.withUser(params, this, this::addOrUpdate));
        server.register("/cloudContract/count", params -> server.withUser(params, this, this::count));
        server.register("/cloudContract/list", params -> server.withUser(params, this, this::list));
        server.register("/cloudContract/get", params -> server.withUser(params, this, this::get));
        server.register("/cloudContract/delete", params -> server.withUser(params, this, this::delete));
        server.register("/cloudContract/confirm", params -> server.withUser(params, this, this::confirm));
        server.register("/cloudContract/cancelOrBreak", params -> server.withUser(params, this, this::cancelOrBreak));
        server.register("/cloudContract/complete", params -> server.withUser(params, this, this::complete));
    }

    /** The state of a contract (the tab it stands in), or -1 when there is none. */
    public synchronized int status(String contractId) {
        Map<String, Object> contract = contracts.get(contractId);
        return contract == null ? -1 : (int) contract.get("contractStatus");
    }

    private String addOrUpdate(ApiServer.UserRecord user, Map<String, String> params) {
        long dueDate;
        try {
            dueDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(params.get("executorDueDate")).getTime();
        } catch (ParseException | NullPointerException e) {
            return ApiServer.result(0, "到期时间有误", null);
        }
        Map<String, Object> contract = contracts.get(params.get("contractId"));
        if (contract != null && (!user.userId.equals(contract.get("senderId")) || (int) contract.get("contractStatus") != 0)) {
            return ApiServer.result(0, "契约已发出，不能修改", null);
        }
        if (contract == null) {
            contract = new LinkedHashMap<>();
            contract.put("id", UUID.randomUUID().toString().replace("-", ""));
            contract.put("senderId", user.userId);
            contract.put("addTime", String.valueOf(System.currentTimeMillis()));
            contracts.put((String) contract.get("id"), contract);
        }
        String executorId = params.get("executorId");
        ApiServer.UserRecord executor = server.user(params.get("executorPhone"));
        if ((executorId == null || executorId.isEmpty()) && executor != null) {
            executorId = executor.userId;
        }
        boolean bound = executorId != null && !executorId.isEmpty() && !executorId.equals(user.userId);
        contract.put("senderName", params.get("senderName"));
        contract.put("executorName", params.get("executorName"));
        contract.put("executorPhone", params.get("executorPhone"));
        contract.put("executorId", bound ? executorId : "");
        contract.put("executorDueDate", String.valueOf(dueDate));
        contract.put("contractContent", params.get("contractContent"));
        contract.put("contractType", 1);
        contract.put("contractStatus", bound ? 1 : 0);
        return ApiServer.result(1, null, contract.get("id"));
    }

    /** The contracts that the user sent or is to carry out, oldest first. */
    private List<Map<String, Object>> mine(String userId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> contract : contracts.values()) {
            if (userId.equals(contract.get("senderId")) || userId.equals(contract.get("executorId"))) {
                mine.add(contract);
            }
        }
        return mine;
    }

    private String list(ApiServer.UserRecord user, Map<String, String> params) {
        // "contractStatus" 6: every state at once, keyed by the state
        Map<String, List<Map<String, Object>>> tabs = new LinkedHashMap<>();
        for (int status = 0; status < 6; status++) {
            tabs.put(String.valueOf(status), new ArrayList<>());
        }
        for (Map<String, Object> contract : mine(user.userId)) {
            tabs.get(String.valueOf(contract.get("contractStatus"))).add(contract);
        }
        return ApiServer.result(1, null, JSON.toJSONString(tabs));
    }

    private String count(ApiServer.UserRecord user, Map<String, String> params) {
        int[] counts = new int[6];
        int executedNumber = 0;
        for (Map<String, Object> contract : mine(user.userId)) {
            int status = (int) contract.get("contractStatus");
            counts[status]++;
            if (status == 3 && user.userId.equals(contract.get("executorId"))) {
                executedNumber++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("foundNumber", counts[0]);
        data.put("receiveNumber", counts[1]);
        data.put("sendNumber", counts[2]);
        data.put("completeNumber", counts[3]);
        data.put("negativeNumber", counts[5]);
        data.put("sendCompleteNumber", executedNumber);
        return ApiServer.result(1, null, data);
    }

    /** The contract that "contractId" names, if the user is one of its parties; else the error to answer. */
    private Object party(ApiServer.UserRecord user, Map<String, String> params) {
        Map<String, Object> contract = contracts.get(params.get("contractId"));
        if (contract == null || !mine(user.userId).contains(contract)) {
            return ApiServer.result(0, "契约不存在", null);
        }
        return contract;
    }

    private String get(ApiServer.UserRecord user, Map<String, String> params) {
        Object contract = party(user, params);
        return contract instanceof String ? (String) contract : ApiServer.result(1, null, contract);
    }

    private String delete(ApiServer.UserRecord user, Map<String, String> params) {
        Object contract = party(user, params);
        if (contract instanceof String) {
            return (String) contract;
        }
        contracts.values().remove(contract);
        return ApiServer.result(1, "删除成功", null);
    }

    /** Moves the contract from state "from" to state "to" when the user may do so. */
    @SuppressWarnings("unchecked")
    private String move(ApiServer.UserRecord user, Map<String, String> params, int from, int to, boolean executorOnly, String done) {
        Object found = party(user, params);
        if (found instanceof String) {
            return (String) found;
        }
        Map<String, Object> contract = (Map<String, Object>) found;
        if ((int) contract.get("contractStatus") != from) {
            return ApiServer.result(0, "契约状态已改变", null);
        }
        if (executorOnly && !user.userId.equals(contract.get("executorId"))) {
            return ApiServer.result(0, "只有履约人可以确认", null);
        }
        contract.put("contractStatus", to);
        return ApiServer.result(1, done, null);
    }

    private String confirm(ApiServer.UserRecord user, Map<String, String> params) {
        String result = move(user, params, 1, 2, true, "已确认");
        if (status(params.get("contractId")) == 2) {
            contracts.get(params.get("contractId")).put("executorConfirmTime", String.valueOf(System.currentTimeMillis()));
        }
        return result;
    }

    private String cancelOrBreak(ApiServer.UserRecord user, Map<String, String> params) {
        // operationType 4 cancels (or refuses) a contract that waits for confirmation, 5 breaks one off
        return "5".equals(params.get("operationType")) ? move(user, params, 2, 5, false, "已终止") : move(user, params, 1, 4, false, "已取消");
    }

    private String complete(ApiServer.UserRecord user, Map<String, String> params) {
        return move(user, params, 2, 3, false, "已完成");
    }
}
