package com.mivedex.lukeim.view.photopicker;

/**
 * How many images the picker lets the user choose; MULTI allows up to
 * PhotoPickerIntent.setMaxTotal. (A single choice is MULTI with a maximum of 1.)
 */
public enum SelectModel {
    MULTI
}
