package com.draterio.app.recommend.entity

// 播放地址列表
//"play_info_list": [
//    {
//        "bitrate": "1341.26",
//        "complexity": 27.73,
//        "creation_time": "2019-07-16T23:06:06+08:00",
//        "definition": "FLU",
//        "duration": "2204.12400",
//        "encrypt": "0",
//        "encrypt_type": "",
//        "format": "mp4",
//        "fps": "24.000",
//        "height": "540",
//        "job_id": "c31875c53e41496680952ba7af39104c",
//        "modification_time": "2019-07-17T00:04:54+08:00",
//        "plaintext": "",
//        "preprocess_status": "",
//        "rand": "",
//        "size": "370267677",
//        "status": "SUCCESS",
//        "stream_type": "video",
//        "watermark_id": "",
//        "width": "960"
//    }
//]
data class PlayInfoDto(
    var bitrate: String? = "",
    var complexity: Any? = Any(),
    var creation_time: String? = "",
    var definition: String? = "",
    var duration: String? = "",
    var encrypt: String? = "",
    var encrypt_type: String? = "",
    var format: String? = "",
    var fps: String? = "",
    var height: String? = "",
    var job_id: String? = "",
    var modification_time: String? = "",
    var plaintext: String? = "",
    var play_url: String? = "",
    var preprocess_status: String? = "",
    var rand: Any? = Any(),
    var size: String? = "",
    var status: String? = "",
    var stream_type: String? = "",
    var watermark_id: Any? = Any(),
    var width: String? = ""
)
