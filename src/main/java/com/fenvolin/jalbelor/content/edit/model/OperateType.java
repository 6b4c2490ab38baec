/*
 * Defines the integer codes that identify the kinds of item the editor can insert. OperatePanel
 * switches on these codes to pick each item's icon and label, and its click callback reports the
 * same code back. The class itself is a Parcelable that holds no state.
 */
package com.fenvolin.jalbelor.content.edit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OperateType implements Parcelable {

    public static final int TEXT        = 1;
    public static final int CAMERA      = 2;
    public static final int IMAGE       = 3;
    public static final int GOODS       = 4;
    public static final int VIDEO       = 5;
    public static final int DIVIDER     = 6;
    public static final int DIAYR       = 7;
    public static final int COUPON      = 8;
    public static final int VGROUP      = 9;
    public static final int SAMPLE_IMAGE= 10;
    public static final int USER_VIDEO = 11;
    public static final int RICH_TEXT   = 12;
    public static final int CUSTOM_TEMPLATE = 13;
    public static final int COMPOSE_IMAGE   = 14;
    public static final int GOODS_PARAMS = 15;

    public static final int CUSTOM_LINK = 100;

    public OperateType(){
    }

    /**
     * Reads nothing, matching writeToParcel, so an unparcelled instance is the same as a newly
     * constructed one.
     */
    protected OperateType(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Required by the Parcelable contract; both methods only construct objects, since there is no
     * state to restore.
     */
    public static final Creator<OperateType> CREATOR = new Creator<OperateType>() {
        @Override
        public OperateType createFromParcel(Parcel in) {
            return new OperateType(in);
        }

        @Override
        public OperateType[] newArray(int size) {
            return new OperateType[size];
        }
    };
}
