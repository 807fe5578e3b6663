/*
 * Immutable pairing of a ResourceCache type code with the resource url.
 */
package cj.mobile.adky.cache2;

/**
 * 资源的信息结构体
 *
 */
public final class ResourceInfo {

    public final int type;

    public final String url;

    public ResourceInfo(int type, String url){
        this.type = type;
        this.url = url;
    }
}
