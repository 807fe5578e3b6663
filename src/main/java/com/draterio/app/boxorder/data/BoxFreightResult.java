/*
 * Freight string that BoxCfmFegLoad returns as the data of the freight response.
 */
package com.draterio.app.boxorder.data;

public class BoxFreightResult {

    public String freight;
}
