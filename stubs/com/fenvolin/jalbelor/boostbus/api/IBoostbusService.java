// Stand-in for the page bus: opens a page alias (through the router here).
package com.fenvolin.jalbelor.boostbus.api;

import android.content.Context;
import android.os.Bundle;

import com.qualator.framework.service.ILocalService;

public interface IBoostbusService extends ILocalService {

    void openPage(Context context, String alias, Bundle args, int flags);

    default void openPage(Context context, String alias, Bundle args) {
        openPage(context, alias, args, 0);
    }
}
