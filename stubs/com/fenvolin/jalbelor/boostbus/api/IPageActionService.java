// Stand-in for the page action registry.
package com.fenvolin.jalbelor.boostbus.api;

import com.qualator.framework.service.ILocalService;

public interface IPageActionService extends ILocalService {

    boolean isActionExists(String action);
}
