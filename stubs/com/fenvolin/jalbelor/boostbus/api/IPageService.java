// Stand-in for the page stack service.
package com.fenvolin.jalbelor.boostbus.api;

import android.app.Activity;
import android.os.Bundle;

import com.qualator.framework.service.ILocalService;

public interface IPageService extends ILocalService {

    /** The most recently created page that is not destroyed. */
    Activity getTopActivity();

    /** Closes the pages above the page of the alias, giving the one directly above it RESULT_OK with the bundle. */
    void popActivity(String alias, Bundle bundle);
}
