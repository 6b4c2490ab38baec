// Stand-in for the base module's page activity: logger, title bar, page result, alias and
// page messages; passes results of pages it started through the router on to KDRouter.
package com.fenvolin.jalbelor.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.router.KDRouter;
import com.qualator.framework.Framework;

public class BaseActivity extends FragmentActivity implements IBaseActivity {

    protected final Logger logger = new Logger(getClass().getSimpleName());

    private DecorViewDelegate decorViewDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Framework.setAppContext(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    /** Whether setContentView puts the title bar above the content. */
    protected boolean isNeedTitleBar() {
        return false;
    }

    public DecorViewDelegate getDecorViewDelegate() {
        if (decorViewDelegate == null) {
            decorViewDelegate = new DecorViewDelegate(this);
            decorViewDelegate.setLeftButtonOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return decorViewDelegate;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!isNeedTitleBar()) {
            super.setContentView(layoutResID);
            return;
        }
        setContentView(getLayoutInflater().inflate(layoutResID, new LinearLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        if (!isNeedTitleBar()) {
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getDecorViewDelegate().getView());
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public void setSupportCallbackResult(int resultCode) {
        setResult(resultCode);
    }

    public void setSupportCallbackResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    @Override
    public String getCurPageAlias() {
        return getIntent() == null ? null : getIntent().getAction();
    }

    /** A message for this page from the host; nothing to do in the base. */
    public void handleMessage(Intent intent) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KDRouter.onActivityResult(requestCode, resultCode, data);
    }
}
