/*
 * Holds two strings, a guide image and a guide link, and carries them through an Android Parcel so
 * they can travel in an Intent or Bundle.
 */
package com.fenvolin.jalbelor.content.edit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateGuideModel implements Parcelable {

    public String guideImg;
    public String guideUrl;

    public TemplateGuideModel() {

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guideImg);
        dest.writeString(this.guideUrl);
    }

    /**
     * Reads the strings in the same order writeToParcel writes them. Changing one order without
     * the other would swap the two fields.
     */
    protected TemplateGuideModel(Parcel in) {
        this.guideImg = in.readString();
        this.guideUrl = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<TemplateGuideModel> CREATOR = new Creator<TemplateGuideModel>() {
        @Override
        public TemplateGuideModel createFromParcel(Parcel source) {
            return new TemplateGuideModel(source);
        }

        @Override
        public TemplateGuideModel[] newArray(int size) {
            return new TemplateGuideModel[size];
        }
    };
}
