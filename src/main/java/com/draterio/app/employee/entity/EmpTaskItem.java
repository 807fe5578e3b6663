/*
 * Carries one task item's ids, image, name, sort order, type and activity code, and can cross
 * Android component boundaries as a Parcelable. writeToParcel writes the eight fields in a fixed
 * order. The protected Parcel constructor reads them back in that same order and with the same
 * types, so the two must always change together.
 */
package com.draterio.app.employee.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EmpTaskItem implements Parcelable {

    private String task_id; //1 任务id
    private long style_num_id; //2 款号
    private long item_num_id; //3 商品
    private String image_url; //4 主图
    private String item_name; //5 商品
    private int item_sort; //6 。排序
    private int item_type; ///7 商品类型1-主推商品，2-关联商品
    private String ecactivity_id; //8 导购任务活动code

	/**
	 * Empty item for callers that fill in the fields through the setters.
	 */
	public EmpTaskItem() {
	}

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public long getStyle_num_id() {
        return style_num_id;
    }

    public void setStyle_num_id(long style_num_id) {
        this.style_num_id = style_num_id;
    }

    public long getItem_num_id() {
        return item_num_id;
    }

    public void setItem_num_id(long item_num_id) {
        this.item_num_id = item_num_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getItem_sort() {
        return item_sort;
    }

    public void setItem_sort(int item_sort) {
        this.item_sort = item_sort;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getEcactivity_id() {
        return ecactivity_id;
    }

    public void setEcactivity_id(String ecactivity_id) {
        this.ecactivity_id = ecactivity_id;
    }

    /**
     * Returns the same static CREATOR that the framework uses.
     */
    public static Creator<EmpTaskItem> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads must match writeToParcel exactly: String, long, long, String, String, int, int,
     * String. Swapping two reads, or adding a field on one side only, shifts every later value and
     * misreads the rest.
     */
    protected EmpTaskItem(Parcel in) {
        task_id = in.readString();
        style_num_id = in.readLong();
        item_num_id = in.readLong();
        image_url = in.readString();
        item_name = in.readString();
        item_sort = in.readInt();
        item_type = in.readInt();
        ecactivity_id = in.readString();
    }

    /**
     * Rebuilds items through the Parcel constructor; newArray only creates an empty array of the
     * requested size for the framework.
     */
    public static final Creator<EmpTaskItem> CREATOR = new Creator<EmpTaskItem>() {
        @Override
        public EmpTaskItem createFromParcel(Parcel in) {
            return new EmpTaskItem(in);
        }

        @Override
        public EmpTaskItem[] newArray(int size) {
            return new EmpTaskItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(task_id);
        dest.writeLong(style_num_id);
        dest.writeLong(item_num_id);
        dest.writeString(image_url);
        dest.writeString(item_name);
        dest.writeInt(item_sort);
        dest.writeInt(item_type);
        dest.writeString(ecactivity_id);
    }
}
