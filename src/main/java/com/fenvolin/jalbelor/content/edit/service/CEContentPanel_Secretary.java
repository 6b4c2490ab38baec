/*
 * Gives panels of type T, through getContentView, a ContentView annotation object built in code.
 * It names the ce_layout_content_panel layout with no title, overlay on and no app bar.
 */
package com.fenvolin.jalbelor.content.edit.service;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.content.edit.R;

import java.lang.annotation.Annotation;

public class CEContentPanel_Secretary<T extends CEContentPanel> extends BaseSecretary<T> {

    /**
     * One instance per secretary. annotationType returns ContentView.class so the object reports
     * itself as an annotation of that type.
     */
    private final ContentView contentView = new ContentView() {

        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        public int value() {
            return R.layout.ce_layout_content_panel;
        }

        public int title() { return 0; }

        public boolean overlay() {
            return true;
        }

        public boolean appbar() {
            return false;
        }

    };

    public ContentView getContentView() {
        return contentView;
    }

}
