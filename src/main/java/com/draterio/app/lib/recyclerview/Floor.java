package com.draterio.app.lib.recyclerview;

/**
 * 楼层: one item of a floor list. The view type picks the factory that makes its holder (the
 * factories use their layout id as view type); the data is what the holder binds.
 */
public class Floor<T> {

    private final int viewType;
    private T data;
    private IFloorRefresh floorRefresh;
    private boolean loading = true;

    private Floor(int viewType, T data) {
        this.viewType = viewType;
        this.data = data;
    }

    /**
     * @param viewType the view type of the factory that shows this floor (its layout id)
     * @param data     the floor's data, handed to the holder's bind
     */
    public static <T> Floor<T> buildFloor(int viewType, T data) {
        return new Floor<>(viewType, data);
    }

    public int getViewType() {
        return viewType;
    }

    public T getData() {
        return data;
    }

    /**
     * New data for the floor (shown after its combine inserts again).
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * 设置加载状态为完成状态: the floor's own data request (if any) has finished.
     */
    public void cancelLoad() {
        loading = false;
    }

    public IFloorRefresh getFloorRefresh() {
        return floorRefresh;
    }

    /**
     * A hook the holder can call to have its combine rebuild the floor.
     */
    public void setFloorRefresh(IFloorRefresh floorRefresh) {
        this.floorRefresh = floorRefresh;
    }

    @Override
    public String toString() {
        return "Floor{viewType=" + viewType + ", loading=" + loading + ", data=" + data + '}';
    }
}
