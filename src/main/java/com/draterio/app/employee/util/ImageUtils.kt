/*
 * Downloads a cover image, sets it as the high-definition image of a mini-program share and sends
 * the share through the given API. The fetch runs on the IO dispatcher, and the assignment and
 * send resume on the main thread.
 */
package com.draterio.app.employee.util

import android.content.Context
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.model.WWMediaMiniProgram
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageUtils {
    companion object{
         fun toShareImage(context: Context,link: WWMediaMiniProgram,iwwapi: IWWAPI){
             // Download the cover image off the main thread, then attach it and share
             CoroutineScope(Dispatchers.Main).launch {
                 val byte= withContext(Dispatchers.IO){
                    EmployeeUtil.GetNetPicByte("https://cdn.example/share/cover.jpg")
                 }
                 link.hdImageData =byte
                 iwwapi.sendMessage(link)
             }

         }
    }
}
