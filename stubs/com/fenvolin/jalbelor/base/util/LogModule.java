// Stand-in for the base module's log module names.
package com.fenvolin.jalbelor.base.util;

public enum LogModule {
    CONTENT_EDIT("content_edit");

    private final String text;

    LogModule(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
