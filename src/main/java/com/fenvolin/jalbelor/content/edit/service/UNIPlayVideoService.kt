/*
 * Route service that picks a player from the route extras. A non-empty vid opens a full-screen
 * player page. Otherwise videoType "2" opens a player page with the URL and title, and any other
 * type opens the URL as a web page.
 */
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

        // videoType may arrive as a string or an int; an Int extra 2 becomes "2" and matches the
        // branch below, and no extra at all gives "0".
        val videoType = routeIntent.getStringExtra("videoType") ?:  routeIntent.getIntExtra("videoType", 0).toString()
        val vid = routeIntent.getStringExtra("vid")
        val videoUrl = routeIntent.getStringExtra("url")
        val videoTitle = routeIntent.getStringExtra("videoTitle")
        val scope = routeIntent.getStringExtra("scope") ?: "wdsgoods"
        val saveVideo = routeIntent.getBooleanExtra("saveVideo", false)

        // vid takes priority over type and URL, and the URL is passed along even when null.
        if (!vid.isNullOrEmpty()) {  // 按 vid 播放视频
            KDRouter.activity("VideoSimpleFullPlayPage")
                .putExtra("video_vid", vid)
                .putExtra("video_url", videoUrl)
                .putExtra("video_scope", scope)
                .putExtra("saveVideo", saveVideo)
                .action(context)
        } else {
            if ("2" == videoType) { //美拍视频 传入参数 video_url ,video_title
                // This player needs a URL, so a missing or empty one is logged and nothing opens.
                if (videoUrl.isNullOrEmpty()) {
                    Log.e("UNIPlayVideoService", "videoUrl is null!")
                    return
                }

                val bundle = Bundle()
                bundle.putString("video_url", videoUrl)
                bundle.putString("video_title", videoTitle)

                KDRouter.activity("MeipaiVideoPlayPage")
                    .putExtras(bundle)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .action(context)

            } else { // H5

                // Reached for every type other than "2", including the default "0". The URL is not
                // checked here, and the title is left empty.
                val bundle = Bundle()
                bundle.putString("url", videoUrl)
                bundle.putString("title", "")
                bundle.putBoolean("isExternSafe", false)

                // Opens with the application context from Framework, not the context passed to
                // process.
                WDWebPageHelper.openWebPage(Framework.appContext(), bundle)
            }
        }
    }

}
