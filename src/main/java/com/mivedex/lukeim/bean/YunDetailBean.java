/*
 * Holds one record's sender, executor, contract and operation data, as nineteen private fields
 * behind plain getters and setters with no logic. Its fields, types and accessors match
 * YunDataBean one for one, yet neither class converts to the other. Keeping them in step means
 * editing both, and copying means calling each setter.
 */
package com.mivedex.lukeim.bean;

public class YunDetailBean {

    /**
     * id is a String, so any text, null included, is stored.
     */
    private String id;
    private String senderId;
    private String senderName;
    private String executorId;
    private String executorName;
    private String executorPhone;
    /**
     * operationStatus, executorType, contractType, contractStatus and the two confirm statuses are
     * int codes with no defined set of values. Each reads 0 until set.
     */
    private int operationStatus;
    private int executorType;
    private int contractType;
    private String executorTarget;
    private String contractContent;
    /**
     * executorDueDate, executorConfirmTime and addTime are plain strings. Nothing here parses or
     * checks them, so a malformed value is kept as given.
     */
    private String executorDueDate;
    private String operationRemarks;
    private int contractStatus;
    private int executorConfirmStatus;
    private String executorConfirmTime;
    private int senderConfirmStatus;
    private String addTime;
    /**
     * A primitive boolean, so it reads false until set and can never be null.
     */
    private boolean deleteStatus;

    public String getExecutorPhone() {
        return executorPhone;
    }

    public void setExecutorPhone(String executorPhone) {
        this.executorPhone = executorPhone;
    }

    public int getExecutorType() {
        return executorType;
    }

    public void setExecutorType(int executorType) {
        this.executorType = executorType;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public int getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(int contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public String getExecutorDueDate() {
        return executorDueDate;
    }

    public void setExecutorDueDate(String executorDueDate) {
        this.executorDueDate = executorDueDate;
    }

    public String getContractContent() {
        return contractContent;
    }

    public void setContractContent(String contractContent) {
        this.contractContent = contractContent;
    }

    public String getExecutorConfirmTime() {
        return executorConfirmTime;
    }

    public void setExecutorConfirmTime(String executorConfirmTime) {
        this.executorConfirmTime = executorConfirmTime;
    }

    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    public int getSenderConfirmStatus() {
        return senderConfirmStatus;
    }

    public void setSenderConfirmStatus(int senderConfirmStatus) {
        this.senderConfirmStatus = senderConfirmStatus;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * Named isDeleteStatus, not getDeleteStatus, following the JavaBeans form for a primitive
     * boolean. Its property name is deleteStatus.
     */
    public boolean isDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public String getExecutorTarget() {
        return executorTarget;
    }

    public void setExecutorTarget(String executorTarget) {
        this.executorTarget = executorTarget;
    }

    public String getOperationRemarks() {
        return operationRemarks;
    }

    public void setOperationRemarks(String operationRemarks) {
        this.operationRemarks = operationRemarks;
    }

    public int getExecutorConfirmStatus() {
        return executorConfirmStatus;
    }

    public void setExecutorConfirmStatus(int executorConfirmStatus) {
        this.executorConfirmStatus = executorConfirmStatus;
    }

    /**
     * With no explicit constructor, this returns null until setId is called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
