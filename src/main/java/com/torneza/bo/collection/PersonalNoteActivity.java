/*
 * Lets the user write a private remark for a favorited owner or customer and submit it. The
 * SecretRemarkInfo arrives under the "info" key in initIntentData. On submit, the trimmed text is
 * written into that object and the object is sent by BaseResultTask, with this activity as the
 * result listener. On a reply with errno 0, it posts a refresh event on the EventBus tag that
 * matches the object's type, so that list reloads, and then closes.
 */
package com.torneza.bo.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.api.UriUtil;
import com.torneza.async.BaseResultTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.BaseResultInfo;
import com.torneza.bean.SecretRemarkInfo;
import com.torneza.bo.R;
import com.torneza.bo.collection.fragment.MainCollectionFragment;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import org.simple.eventbus.EventBus;

/**
 * 添加个人备注界面
 *
 */
public class PersonalNoteActivity extends BaseActivity implements OnPostResultListener<BaseResultInfo> {

    private ImageView iv_back;
    private TextView tv_done;
    private EditText editText;

    private BaseResultTask requestTask;
    private String content;
    private SecretRemarkInfo mInfo;

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // The intent must carry this object, because onClick and onPostResult use mInfo without a
        // null check.
        mInfo = (SecretRemarkInfo) bundle.getSerializable("info");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_note);
        initView();
    }

    private void initView() {
        editText = findViewByIdExt(R.id.et_suggest_content);
        tv_done = findViewByIdExt(R.id.tv_submit);
        iv_back = findViewByIdExt(R.id.iv_back);

        tv_done.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onPostResult(BaseResultInfo result) {
        // Hides the progress shown in onClick before the result is judged, so it is hidden on
        // success and on failure alike.
        mProgressBar.dismiss();
        if (result != null) {
            if (result.errno == 0) {
                // Type 1 refreshes the owner list and type 2 the customer list. Any other type
                // posts nothing but still finishes.
                switch (mInfo.object_type) {
                    //业主
                    case 1:
                        EventBus.getDefault().post("", MainCollectionFragment.TAG_OWNER_LIST_REFRESH);
                        break;
                    //客源
                    case 2:
                        EventBus.getDefault().post("", MainCollectionFragment.TAG_CUSTOMER_LIST_REFRESH);
                        break;
                }
                // Closes only on errno 0. Any other errno leaves the screen open with the text
                // kept and shows the server's error.
                finish();
            } else {
                ToastUtil.toast(Tools.trim(result.error));
            }
        } else {
            // A null result gets a generic message, and the screen stays open.
            ToastUtil.toast(R.string.something_wrong);
        }
    }

    @Override
    protected void onDestroy() {
        if (requestTask != null) {
            // Cancels a submit that is still running when the screen closes.
            requestTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Because of the trim, input made only of spaces counts as empty and is rejected.
                content = editText.getText().toString().trim();
                if (Tools.isEmpty(content)) {
                    ToastUtil.toast(R.string.input_nocontent);
                    break;
                }

                mProgressBar.show();
                // The text goes into the object received from the intent, and that object is what
                // the task sends. Every tap with non-empty text starts a new request.
                mInfo.content = content;
                requestTask = new BaseResultTask(mInfo, this);
                requestTask.execute(UriUtil.getUriAddSecretRemark());
                break;
            default:
                break;
        }
    }

}
