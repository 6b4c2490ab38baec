// Stand-in for the sign-in service (no sign-in here): the framework's default says "not a
// sub-account"; a test registers its own with Framework.registerService to say otherwise.
package com.fenvolin.jalbelor.account.api;

import com.qualator.framework.service.ILocalService;

public interface IUnitAccountService extends ILocalService {

    boolean isSubAccount();
}
