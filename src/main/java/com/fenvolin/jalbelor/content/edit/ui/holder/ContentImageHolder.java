/*
 * Binds an image module into a list row and lets the user attach a web link to it. Binding loads
 * the module's image, turning a local path into a file URI, and picks the link icon by whether a
 * link is set. Tapping the link button opens one reused dialog. An empty entry clears the link at
 * once, and a non-empty one goes through checkLink's server call before it is stored in the module
 * and the icon switches to its edit form. mModule is the state shared by every click handler and
 * callback, so they act on whichever module was bound last.
 */
package com.fenvolin.jalbelor.content.edit.ui.holder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.LoadingDialog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.model.ContentModule;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;
import com.qualator.lib.imagehunter.impl.DrawableTarget;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContentImageHolder extends ContentBaseHolder{

    private ImageView mImageView;
    /**
     * Module from the latest bind; the dialog buttons and the network callbacks write the link
     * into it.
     */
    private ContentModule mModule;
    private ImageView mLink;
    /**
     * Created on the first tap and kept for the holder's life, so later taps reuse the same dialog
     * and its views.
     */
    private Dialog mWebLinkDialog;

    public ContentImageHolder(Context context, RecyclerView parent){
        super(context, parent, R.layout.ce_content_image_view);
    }

    @Override
    protected void onBindViewHolder(int position, final ContentModule module) {
        super.onBindViewHolder(position,module);
        mModule = module;
        String url = module.getUrl();
        if(!TextUtils.isEmpty(url) && !WDHttpUtils.isNetUrl(url)){
            url = Uri.fromFile(new File(url)).toString();
        }
        ((IImageService) Framework.service("image_service")).with(getContext())
                .placeholder(R.drawable.ce_default_image)
                .decodeFormat(Format.RGB_565)
                .size(imageLimitWidth,imageLimitHeight)
                .load(url)
                .into(new DrawableTarget(mImageView) {
                    // The target sets the drawable itself and starts it when it is Animatable, so
                    // animated images run instead of sitting on one frame.
                    @Override
                    public void onLoadCompleted(Object tag, Drawable drawable) {
                        mImageView.setImageDrawable(drawable);
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                    }
                });

        // Set on every bind because recycled rows would otherwise keep the icon of a previous
        // module.
        if(TextUtils.isEmpty(mModule.getLink())){
            mLink.setImageResource(R.drawable.ce_content_link_add);
        }else{
            mLink.setImageResource(R.drawable.ce_content_link_edit);
        }
    }

    @Override
    protected void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        mImageView = itemView.findViewById(R.id.image_view);
        mLink = itemView.findViewById(R.id.module_link);
        mLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is chosen by the link state before the dialog opens, so it reflects
                // whether this tap adds or edits a link.
                if(!TextUtils.isEmpty(mModule.getLink())){
                    sendMessage("image_link_edit");
                }else{
                    sendMessage("image_link_add");
                }
                showLinkDlg();
            }
        });
        Bundle extra = getArguments();
        // The button is made visible only when the arguments carry show_img_link set to true;
        // otherwise its layout visibility stands.
        if(extra != null && extra.getBoolean("show_img_link",false)){
            mLink.setVisibility(View.VISIBLE);
        }
    }
    
    private void showLinkDlg() {
        if(mWebLinkDialog == null) {
            mWebLinkDialog = new Dialog(getContext(), com.fenvolin.jalbelor.R.style.myDialogTheme);
            mWebLinkDialog.setContentView(R.layout.ce_edit_link_dlg);
        }
        // The listeners below are set again on every show, replacing the previous ones, so each
        // button has exactly one handler.
        final EditText editText = mWebLinkDialog.findViewById(R.id.web_address_editor);
        editText.setText(mModule.getLink());
        // Puts the cursor after the existing link, e.g. at 18 for an 18-character link, or at 0
        // when there is none.
        editText.setSelection(TextUtils.isEmpty(mModule.getLink())?0:mModule.getLink().length());
        mWebLinkDialog.findViewById(R.id.ce_add_link_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = editText.getText().toString();
                WDSystemUtils.hideInputMethod(getContext(), editText);
                // An empty entry skips the server check: the module gets the empty link, the icon
                // returns to "add" and the dialog closes.
                if(TextUtils.isEmpty(link)){
                    mModule.setLink(link);
                    mLink.setImageResource(R.drawable.ce_content_link_add);
                    mWebLinkDialog.dismiss();
                }else{
                    checkLink(link);
                }
            }
        });

        mWebLinkDialog.findViewById(R.id.ce_add_link_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WDSystemUtils.hideInputMethod(getContext(), editText);
                mWebLinkDialog.dismiss();
            }
        });

        mWebLinkDialog.show();
        // Posted so the keyboard is requested after the dialog is shown; any exception is passed
        // to dealWithException instead of being thrown.
        editText.post(new Runnable() {
            @Override
            public void run() {
                try {
                    WDSystemUtils.showInputMethod(getContext(), editText);
                }catch (Exception e){
                    WDBusinessUtils.dealWithException(e);
                }
            }
        });
    }

    /**
     * Sends the link as the "url" parameter to the fengkong.checkUrl service. A loading dialog
     * stays up for the whole request and is closed in onFinished, whatever the outcome.
     */
    private void checkLink(final String link) {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        Map<String,String> param = new HashMap<String,String>();
        param.put("url",link);
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "fengkong.checkUrl", "1.0", param, new Callback.DefaultCommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                int retCode = 0;
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without retCode counts as 0 and is accepted; unparsable JSON sets -1
                    // and a fixed message, so the toast branch runs.
                    retCode = jsonObject.optInt("retCode",0);
                    message = jsonObject.optString("message");
                }catch (Exception e){
                    retCode = -1;
                    message = "输入链接地址错误";
                    WDBusinessUtils.dealWithException(e);
                }
                // Only retCode 0 stores the link. Any other code shows the server's message and
                // leaves the dialog open so the user can edit the entry.
                if(retCode == 0){
                    if(mWebLinkDialog != null){
                        mWebLinkDialog.dismiss();
                    }
                    mModule.setLink(link);
                    mLink.setImageResource(R.drawable.ce_content_link_edit);
                }else{
                    WDToastUtils.show(Framework.appContext(), message);
                }
            }

            @Override
            public void onFail(IRequestError error) {
                if(mWebLinkDialog != null){
                    mWebLinkDialog.dismiss();
                }
                mModule.setLink(link);
                mLink.setImageResource(R.drawable.ce_content_link_edit);
            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }
        });
    }
}
