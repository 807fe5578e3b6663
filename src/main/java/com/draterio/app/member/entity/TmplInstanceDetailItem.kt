/*
 * Holds a flat record of nullable values, each defaulting to zero, an empty string or a new
 * object, so it can be built with no arguments.
 */
package com.draterio.app.member.entity

/**
 * Generated equality compares all fields, and style defaults to a fresh Any() compared by
 * identity, so two instances relying on that default never compare equal, though copy() reuses it.
 */
data class TmplInstanceDetailItem(
  val cancelsign:String?="",
  val create_dtme:String?="",
  val data_sign:Int?=0,
  val last_update_user_id:Int?=0,
  val series:Long?=0,
  val style:Any?=Any(),
  val tenant_num_id:Int?=0,
  val widgets_data_down_spacing:Int?=0,
  val widgets_data_down_title:Int?=0,
  val widgets_data_id:Long?=0,
  val widgets_data_more_id:Long?=0,
  val widgets_data_more_name:String?="",
  val widgets_data_more_type:Int?=0,
  val widgets_data_num_id:Long?=0,
  val widgets_data_params:String?="",
  val widgets_data_show_more:Int?=0,
  val widgets_data_show_title:Int?=0,
  val widgets_data_status:Int?=0,
  val widgets_data_sub_title:String?="",
  val widgets_data_sub_title_d:String?="",
  val widgets_data_title:String?="",
  val widgets_data_title_d:String?="",
  val widgets_data_up_down_title_down:Int?=0,
  val widgets_data_up_down_title_up:Int?=0,
  val widgets_data_up_spacing:Int?=0,
  val widgets_data_up_title:Int?=0,
  val widgets_id:Long?=0,
  val widgets_sign:Int?=0,
  val widgets_title:String?=""
) {
}
