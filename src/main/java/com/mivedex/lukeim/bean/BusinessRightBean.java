package com.mivedex.lukeim.bean;

/**
 * An industry of the industry picker: its category (fakePosition, the category's id) and whether it is picked.
 */
public class BusinessRightBean {
    private int id;
    private String content;
    private int fakePosition;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFakePosition() {
        return fakePosition;
    }

    public void setFakePosition(int fakePosition) {
        this.fakePosition = fakePosition;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
