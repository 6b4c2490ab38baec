/*
 * Hosts one ContentEditFragment and links it to the activity's title bar, back key, activity
 * results and messages. onCreate reads an optional JSON "config" extra for title, module limit,
 * empty tips, origin and scene. It then adds the fragment with these as arguments, unless the
 * fragment manager already restored one. onStart passes the "data" extra to the fragment once. The
 * Save button calls the fragment's onComplete with this activity as callback, and complete puts
 * the content into the result and finishes.
 */
package com.fenvolin.jalbelor.content.edit.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.boostbus.api.IPageActionService;
import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.interfaces.ContentEditCallback;
import com.fenvolin.jalbelor.content.edit.ui.fragment.ContentEditFragment;
import com.qualator.framework.Framework;

import org.json.JSONObject;

public class ContentEditActivity extends BaseActivity implements ContentEditCallback {

    /**
     * Set once the initial "data" extra has reached the fragment, so later onStart calls skip it.
     */
    private boolean mInited;

    private ContentEditFragment mFragment;

    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ce_content_edit_activity);
        String config = getIntent().getStringExtra("config");
        // Defaults used when config is missing or not valid JSON. If parsing fails partway, the
        // fields read before the failure keep their values.
        int module_limit = 0;
        String empty_tips = "";
        String title = "";
        String h5From = "";
        String scene = "";
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                module_limit = jsonObject.optInt("module_limit");
                title = jsonObject.optString("title");
                empty_tips = jsonObject.optString("empty_tips");
                h5From = jsonObject.optString("h5_from");
                scene = jsonObject.optString("scene");
            } catch (Exception e) {
                logger.w("ContentEditActivity parse config json exception", e);
            }
        }
        // An empty or missing title falls back to the ce_content_edit string.
        getDecorViewDelegate().setTitle(TextUtils.isEmpty(title) ? getString(R.string.ce_content_edit) : title);
        getDecorViewDelegate().setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment gets the first chance to handle back. The activity finishes only
                // when the fragment is not attached or returns false.
                if (isFragmentValid() && mFragment.onBack()) {
                    return;
                }
                finish();
            }
        });
        getDecorViewDelegate().addRightTextView(R.string.ce_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save does nothing until the fragment is attached. The fragment reports the
                // result through complete().
                if (isFragmentValid()) {
                    mFragment.onComplete(ContentEditActivity.this);
                }
            }
        });
        // On a restore the fragment manager has brought the editor back already; no second one is added.
        mFragment = (ContentEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mFragment != null) {
            return;
        }
        Bundle bundle = new Bundle();
        // optInt returns 0 for a missing key, and any value of 0 or less means no limit. For
        // example, 0 becomes Integer.MAX_VALUE and 5 stays 5.
        bundle.putInt("module_limit", module_limit > 0 ? module_limit : Integer.MAX_VALUE);
        bundle.putString("empty_tips", empty_tips);
        bundle.putString("identifier", "UNIContentModuleEditPage");
        bundle.putString("source", "0");
        bundle.putString("h5_from", h5From);
        bundle.putString("scene", scene);
        mFragment = new ContentEditFragment();
        mFragment.setArguments(bundle);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.fragment_container, mFragment);
        // commitAllowingStateLoss commits even after state has been saved instead of throwing.
        trans.commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This waits for onStart because the fragment added in onCreate must be attached (isAdded)
        // before it takes content.
        if (!mInited && isFragmentValid()) {
            Intent intent = getIntent();
            if (intent != null) {
                mFragment.setContent(intent.getStringExtra("data"));
                mInited = true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While the fragment is attached, results go only to it, and the activity's super handling
        // is skipped.
        if (isFragmentValid()) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Messages reach only an attached fragment. Otherwise they are dropped.
     */
    public void handleMessage(Intent intent) {
        if (isFragmentValid()) {
            mFragment.handleMessage(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is offered to the fragment. Repeats, and presses
        // the fragment declines, fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0 && isFragmentValid() && mFragment.onBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void complete(String content) {
        Intent intent = new Intent();
        intent.putExtra("data", content);
        IPageActionService service = (IPageActionService) Framework.service("page_action_service");
        // The finish action is the page alias plus "@Finish". It is added as "$action$" only when
        // the page action service reports that action exists.
        String finishAction = getCurPageAlias() + "@Finish";
        if(service.isActionExists(finishAction)){
            intent.putExtra("$action$", finishAction);
        }
        // The "data" extra carries the content back under the same key the activity reads its
        // input from.
        setSupportCallbackResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * True only for a fragment that exists and is attached. Every delegation to the fragment
     * checks this first.
     */
    private boolean isFragmentValid() {
        return mFragment != null && mFragment.isAdded();
    }

}
