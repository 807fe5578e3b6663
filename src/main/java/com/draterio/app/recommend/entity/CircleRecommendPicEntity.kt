/*
 * Mutable holder for one recommended picture item; every field is a nullable String that defaults
 * to an empty string.
 */
package com.draterio.app.recommend.entity

data class CircleRecommendPicEntity(
	var content_code: String? = "",
	var type: String? = "",
	var content: String? = "",
	var resource_type: String? = "",
	var resource_url: String? = "",
	var picture_proportion: String? = "",
	var create_time: String? = "",
	var resource_code: String? = ""
)
