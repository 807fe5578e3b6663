package com.draterio.app.member.entity

import java.util.ArrayList

/**
 * 标签信息
 */
data class FirstLabelData (var list: ArrayList<FirstLabelEntity>)
