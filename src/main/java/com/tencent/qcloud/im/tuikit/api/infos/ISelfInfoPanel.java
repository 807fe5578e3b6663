/*
 * Empty interface that declares no methods, so implementing it adds no obligations.
 */
package com.tencent.qcloud.im.tuikit.api.infos;

public interface ISelfInfoPanel {
}
