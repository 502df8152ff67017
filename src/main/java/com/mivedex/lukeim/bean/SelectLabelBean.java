/*
 * Label entry with an id, its text and a mutable picked flag; the flag starts false until
 * setSelect changes it.
 */
package com.mivedex.lukeim.bean;

/**
 * A card label and whether it is picked.
 */
public class SelectLabelBean {
    private int id;
    private String label;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
