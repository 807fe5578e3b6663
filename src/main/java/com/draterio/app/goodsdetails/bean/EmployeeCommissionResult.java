package com.draterio.app.goodsdetails.bean;

/**
 *
{
  "code": "10000",
  "full_message": "SUCCESS",
  "message": "SUCCESS",
  "distribute_amount": "21.60",
  "distribut_commission_ratio": "0.1000",
  "distribut_commission_status": "1",
  "distribut_commission_type": "2"
}
 */
public class EmployeeCommissionResult {

    /**
     * The sample JSON sends code as the string "10000". Gson turns a numeric string into an int.
     */
    public int code;//返回码
    public String full_message;//完整信息
    public String message;//错误码

    /**
     * Kept as a string so the server's decimal text, such as "21.60", is not rounded.
     */
    public String distribute_amount;//分销佣金
    /**
     * Ratio as decimal text. For example, "0.1000" is 10%.
     */
    public String distribut_commission_ratio;//佣金百分比
    public int distribut_commission_status;//佣金状态
    /**
     * 1 means capped commission and 2 means full commission.
     */
    public int distribut_commission_type;//3	佣金类型 1限额分佣 2全额分佣

}
