/*
 * Holds one privacy agreement's code, ids, title, message and content plus two flags, and can
 * travel between Android components as a Parcelable. needShow reads both flags to decide whether
 * the agreement still needs showing. Parcel writing and both reading paths use one fixed field
 * order, and not_required is left out of the parcel.
 */
package com.draterio.app.baseresource.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivacyData implements Parcelable {

    private int code;
    private String request_id;
    private String agreement_id;
    private String title;
    private String message;
    private String content;
    private boolean accept;
    // not written to or read from the parcel
    private boolean not_required;

    public boolean isNot_required() {
        return not_required;
    }

    public void setNot_required(boolean not_required) {
        this.not_required = not_required;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getAgreement_id() {
        return agreement_id;
    }

    public void setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isAccept() {
        return accept;
    }

    /**
     * True only if neither flag is set; e.g. accept false with not_required true gives false.
     */
    public boolean needShow(){
        return !isAccept() && !isNot_required();
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Order is code, request_id, agreement_id, title, message, accept, content; both readers below
     * must match it field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.request_id);
        dest.writeString(this.agreement_id);
        dest.writeString(this.title);
        dest.writeString(this.message);
        // The boolean goes as one byte, 1 or 0.
        dest.writeByte(this.accept ? (byte) 1 : (byte) 0);
        dest.writeString(this.content);
    }

    /**
     * Refills this instance in the write order; not_required keeps whatever value it had.
     */
    public void readFromParcel(Parcel source) {
        this.code = source.readInt();
        this.request_id = source.readString();
        this.agreement_id = source.readString();
        this.title = source.readString();
        this.message = source.readString();
        // Any nonzero byte reads as true.
        this.accept = source.readByte() != 0;
        this.content = source.readString();
    }

    public PrivacyData() {
    }

    /**
     * Used by CREATOR; since not_required is not read, a rebuilt object has it false.
     */
    protected PrivacyData(Parcel in) {
        this.code = in.readInt();
        this.request_id = in.readString();
        this.agreement_id = in.readString();
        this.title = in.readString();
        this.message = in.readString();
        this.accept = in.readByte() != 0;
        this.content = in.readString();
    }

    /**
     * Android looks up this static field to rebuild PrivacyData from a Parcel and to make typed
     * arrays.
     */
    public static final Parcelable.Creator<PrivacyData> CREATOR = new Parcelable.Creator<PrivacyData>() {
        @Override
        public PrivacyData createFromParcel(Parcel source) {
            return new PrivacyData(source);
        }

        @Override
        public PrivacyData[] newArray(int size) {
            return new PrivacyData[size];
        }
    };
}
