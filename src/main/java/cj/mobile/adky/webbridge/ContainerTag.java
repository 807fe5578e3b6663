package cj.mobile.adky.webbridge;

/** 标记接口。 */
public interface ContainerTag {
}
