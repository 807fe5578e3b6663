/*
 * Downloads the image at a URL as bytes off the main thread, attaches them as the mini-program
 * message's HD image, then sends that message.
 */
package com.allevia.socialsdk.util

import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.model.WWMediaMiniProgram
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareImageUtils {
    companion object{
        fun toShareImage(url: String, link:WWMediaMiniProgram, iwwapi:IWWAPI) {
            CoroutineScope(Dispatchers.Main).launch {
                val byte = withContext(Dispatchers.IO) {
                    StreamUtil.GetNetPicByte(url)
                }
                // Resumes on the main dispatcher only after the download returns, so the message
                // is sent with the bytes already attached.
                link.hdImageData = byte
                iwwapi.sendMessage(link)
            }
        }
    }
}
