// Stand-in for the app framework's service locator and application context holder. Serves
// page_service (a page stack kept from the application's activity callbacks), page_action_service
// (no actions), boostbus_service (pages through KDRouter), image_service (local files) and
// unitAccount_service (not a sub-account); hosts and tests replace one with registerService.
package com.qualator.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.IBaseActivity;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.boostbus.api.IPageActionService;
import com.fenvolin.jalbelor.boostbus.api.IPageService;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.lib.router.KDRouter;
import com.qualator.framework.service.ILocalService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Framework {

    private static Context appContext;
    private static final PageStack pages = new PageStack();
    private static final Map<String, ILocalService> services = new HashMap<>();

    private Framework() {
    }

    public static Context appContext() {
        return appContext;
    }

    /** Keeps the application context (every BaseActivity sets it); the page stack follows its activities. */
    public static synchronized void setAppContext(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return;
        }
        if (appContext instanceof Application) {
            ((Application) appContext).unregisterActivityLifecycleCallbacks(pages);
        }
        pages.activities.clear();
        appContext = app;
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(pages);
        }
    }

    public static synchronized ILocalService service(String name) {
        ILocalService service = services.get(name);
        return service != null ? service : defaultService(name);
    }

    /** Replaces the service of that name; null restores the default. */
    public static synchronized void registerService(String name, ILocalService service) {
        if (service == null) {
            services.remove(name);
        } else {
            services.put(name, service);
        }
    }

    private static ILocalService defaultService(String name) {
        switch (name) {
            case "page_service":
                return pages;
            case "page_action_service":
                return (IPageActionService) action -> false;
            case "boostbus_service":
                return (IBoostbusService) (context, alias, args, flags) ->
                        KDRouter.activity(alias).putExtras(args).setFlags(flags).action(context);
            case "image_service":
                return (IImageService) IImageService.Request::new;
            case "unitAccount_service":
                return (IUnitAccountService) () -> false;
            default:
                return null;
        }
    }

    private static final class PageStack implements IPageService, Application.ActivityLifecycleCallbacks {

        final List<Activity> activities = new ArrayList<>();

        @Override
        public Activity getTopActivity() {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }

        @Override
        public void popActivity(String alias, Bundle bundle) {
            int index = activities.size() - 1;
            while (index >= 0 && !alias.equals(aliasOf(activities.get(index)))) {
                index--;
            }
            if (index < 0) {
                return;
            }
            for (int i = activities.size() - 1; i > index; i--) {
                Activity activity = activities.get(i);
                if (i == index + 1 && bundle != null) {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
                }
                activity.finish();
            }
        }

        private static String aliasOf(Activity activity) {
            if (activity instanceof IBaseActivity) {
                return ((IBaseActivity) activity).getCurPageAlias();
            }
            return activity.getIntent() == null ? null : activity.getIntent().getAction();
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
