/*
 * One box group entry: cover, sale date, price, and group code and name.
 */
package com.draterio.app.boxorder.data;

public class BoxLeveeInfo {

    public String coverUrl; //封面地址
    public String saleTime; //销售日期
    public double price; //价格
    public String boxGroupCode; //分组编码
    public String boxGroupName; //分组名称

    @Override
    public String toString() {
        // Prints the double price inside quotes, so 9.9 appears as price='9.9'.
        return "BoxLeeveInfo{" +
                "coverUrl='" + coverUrl + '\'' +
                ", saleTime='" + saleTime + '\'' +
                ", price='" + price + '\'' +
                ", boxGroupCode='" + boxGroupCode + '\'' +
                ", boxGroupName='" + boxGroupName + '\'' +
                '}';
    }
}
