/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package com.draterio.app.message

import android.app.Application

class MessageApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
