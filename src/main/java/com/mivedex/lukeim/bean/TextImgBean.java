/*
 * Groups a title, an image value and a url as public mutable fields with no accessors, so callers
 * assign them directly and each starts as null.
 */
package com.mivedex.lukeim.bean;

public class TextImgBean {
    public String title;
    public String img;
    public String url;
}
