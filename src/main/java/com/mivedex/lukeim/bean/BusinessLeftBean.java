package com.mivedex.lukeim.bean;

/**
 * An industry category of the industry picker, and whether it is the one shown.
 */
public class BusinessLeftBean {
    private int id;
    private String title;
    private boolean selected;

    public BusinessLeftBean(int id, String title) {
        this(id, title, false);
    }

    public BusinessLeftBean(int id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
