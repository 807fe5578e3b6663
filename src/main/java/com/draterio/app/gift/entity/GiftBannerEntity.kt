/*
 * Carries a nullable list of URL strings, which is null by default.
 */
package com.draterio.app.gift.entity

data class GiftBannerEntity(var urls:List<String> ? = null)
