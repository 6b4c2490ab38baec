package com.fenvolin.jalbelor.content.edit.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.lib.router.service.IRouteService
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.qualator.framework.Framework

class UNIPlayVideoService : IRouteService {

    override fun process(context: Context, routeIntent: RouteIntent, callback: IRouteResultCallback) {

        // videoType may arrive as a string or an int, and both are compared as text, e.g. int 2
        // becomes "2" and an absent value becomes "0".
        var mVideoType = routeIntent.getStringExtra("videoType") ?:  routeIntent.getIntExtra("videoType", 0).toString()
        var mVid = routeIntent.getStringExtra("vid")
        var mVideoUrl = routeIntent.getStringExtra("url")
        var mVideoTitle = routeIntent.getStringExtra("videoTitle")
        var iScope = routeIntent.getStringExtra("scope") ?: "wdsgoods"
        var saveVideo = routeIntent.getBooleanExtra("saveVideo", false)

        // A non-empty vid takes priority over videoType and url.
        if (!mVid.isNullOrEmpty()) {  // 按 vid 播放视频
            KDRouter.activity("VideoSimpleFullPlayPage")
                .putExtra("video_vid", mVid)
                .putExtra("video_url", mVideoUrl)
                .putExtra("video_scope", iScope)
                .putExtra("saveVideo", saveVideo)
                .action(context)
        } else {
            // Type "2" needs a url; without one nothing opens and only an error is logged.
            if ("2" == mVideoType) { //美拍视频 传入参数 video_url ,video_title
                if (mVideoUrl.isNullOrEmpty()) {
                    Log.e("UNIPlayVideoService", "videoUrl is null!")
                    return
                }

                var bundle = Bundle()
                bundle.putString("video_url", mVideoUrl)
                bundle.putString("video_title", mVideoTitle)

                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the page.
                KDRouter.activity("MeipaiVideoPlayPage")
                    .putExtras(bundle)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .action(context)

            } else { // H5

                var bundle = Bundle()
                bundle.putString("url", mVideoUrl)
                bundle.putString("title", "")
                bundle.putBoolean("isExternSafe", false)

                // Any other type opens url as a web page with an empty title, using the
                // application context.
                WDWebPageHelper.openWebPage(Framework.appContext(), bundle)
            }
        }
    }

}
