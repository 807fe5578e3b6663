/*
 * Subclasses FileProvider without changes, giving a separate provider class to register.
 */
package com.draterio.app.recommend.utils;

import androidx.core.content.FileProvider;

public class WeChatShareProvider extends FileProvider{
}
