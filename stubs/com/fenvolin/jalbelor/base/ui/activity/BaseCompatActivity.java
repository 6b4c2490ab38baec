// Stand-in for the base module's compat page: context, loading dialog, and the layout that the
// page's generated <ClassName>_Secretary names.
package com.fenvolin.jalbelor.base.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.lib.design.widget.dialog.LoadingDialog;

public class BaseCompatActivity extends BaseActivity {

    private ContentView contentView;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class<?> secretary = Class.forName(getClass().getName() + "_Secretary", true, getClass().getClassLoader());
            contentView = ((BaseSecretary<?>) secretary.getDeclaredConstructor().newInstance()).getContentView();
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (contentView == null) {
            return;
        }
        if (contentView.overlay()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (contentView.value() != 0) {
            setContentView(contentView.value());
        }
        if (contentView.title() != 0) {
            getDecorViewDelegate().setTitle(contentView.title());
        }
    }

    @Override
    protected boolean isNeedTitleBar() {
        return contentView != null ? contentView.appbar() : super.isNeedTitleBar();
    }

    public Context getContext() {
        return this;
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
