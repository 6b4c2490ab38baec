/*
 * Lets the editor hand its finished content string back to its host.
 */
package com.fenvolin.jalbelor.content.edit.interfaces;

public interface ContentEditCallback {

    void complete(String content);
}
