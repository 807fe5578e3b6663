package cj.mobile.adky.imageview;

/**
 * BubbleDropAnimView 的标记接口（空接口）
 */
public interface BubbleMarker {
}
