/*
 * Immutable record built in one step: the constructor takes all thirteen values and every field is
 * final, so a changed record means building a new object. Only title and creation time have
 * getters. Times and state stay strings, so any formatting or comparison happens in the caller.
 */
package com.mivedex.lukeim.bean;

/**
 * 存证记录：一份契约的编号、标题、各时间、双方与内容、状态
 */
public class KeepRecordBean {
    private final int id;
    private final String title;
    private final String serial;
    private final String create_time;
    private final String confirm_time;
    private final String due_time;
    private final String complete_time;
    private final String initiator;
    private final String type;
    private final String executor_name;
    private final String executor_phone;
    private final String content;
    private final String state;

    /**
     * Argument order must match the field order exactly; with so many adjacent String parameters,
     * a swapped pair still compiles without error.
     */
    public KeepRecordBean(int id, String title, String serial, String create_time, String confirm_time, String due_time,
                          String complete_time, String initiator, String type, String executor_name, String executor_phone,
                          String content, String state) {
        this.id = id;
        this.title = title;
        this.serial = serial;
        this.create_time = create_time;
        this.confirm_time = confirm_time;
        this.due_time = due_time;
        this.complete_time = complete_time;
        this.initiator = initiator;
        this.type = type;
        this.executor_name = executor_name;
        this.executor_phone = executor_phone;
        this.content = content;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }
}
