/*
 * Single hook, onEnterAnimatorAction, with no arguments and no return value.
 */
package com.draterio.app.recommend.callback

interface AttentionCircleClickCallBack {

  fun onEnterAnimatorAction()
}
