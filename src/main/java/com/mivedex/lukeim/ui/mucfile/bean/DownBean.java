/*
 * Plain mutable record of one download: source url, name, two progress counters, a state code and
 * its Runnable.
 */
package com.mivedex.lukeim.ui.mucfile.bean;

public class DownBean {

    public String url;
    public String name;
    public long cur;
    public long max;
    public int state;
    public Runnable task;

    public DownBean() {

    }


}
