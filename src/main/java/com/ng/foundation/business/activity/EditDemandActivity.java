/*
 * Creates, edits or deletes a demand entry through a form. init wires the category picker and the
 * save and delete buttons. It pre-fills the fields when the intent carries an existing entry and
 * hides delete otherwise. It then starts a background load of the category list into the parallel
 * keys and values arrays that the picker shows. Saving sends every field with the user token and,
 * on success, rebuilds the entry locally and returns it to the caller with a type code; deleting
 * returns the entry with its own code, and both finish the screen only on success.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiDemandTypeModel;
import com.ng.foundation.business.model.ApiDemandTypeUnit;
import com.ng.foundation.business.model.ApiDemandUnitModel;
import com.ng.foundation.business.model.ApiReqarticleSaveModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.DialogUtil;

import java.util.Calendar;

public class EditDemandActivity extends BaseActivity {
    /**
     * Category names shown in the picker, index-aligned with values, which holds the matching
     * category ids; both stay null until getData succeeds.
     */
    private String[] keys;
    private String[] values;
    /**
     * Name and id of the chosen category; saving is refused while selectedValue is empty.
     */
    private String selectedKey;
    private String selectedValue;

    private Button saveBtn;
    private Button delBtn;

    private TextView tvType;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvDigest;
    private CheckBox cbIsAvailable;
    private TextView tvContact;
    private TextView tvContactTel;
    private TextView tvEmail;
    private TextView tvContent;

    /**
     * The entry being edited; null for a new entry until a successful save creates one.
     */
    private ApiDemandUnitModel data;
    private String demandId;

    @Override
    public void init() {
        RelativeLayout typeLayout = (RelativeLayout) findViewById(R.id.activity_edit_demand_type_layout);
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker reads keys and values at click time, so it shows whatever getData has
                // loaded by then.
                DialogUtil.showListDialog(EditDemandActivity.this, "请选择分类", keys, values, new DialogUtil.OnSelectListDialog() {
                    @Override
                    public void onSelect(String key, String value) {
                        selectedKey = key;
                        selectedValue = value;
                        // tvType is assigned further down in init, which works because this runs
                        // only on a click after init has finished.
                        tvType.setText(key);
                    }
                });
            }
        });

        saveBtn = (Button) findViewById(R.id.activity_edit_demand_saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });
        delBtn = (Button) findViewById(R.id.activity_edit_demand_deteleBtn);
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delData();
            }
        });

        tvType = (TextView) findViewById(R.id.activity_edit_demand_type);
        tvTitle = (TextView) findViewById(R.id.activity_edit_demand_title);
        tvSubTitle = (TextView) findViewById(R.id.activity_edit_demand_subtitle);
        tvDigest = (TextView) findViewById(R.id.activity_edit_demand_digest);
        tvContact = (TextView) findViewById(R.id.activity_edit_demand_contacts);
        tvContactTel = (TextView) findViewById(R.id.activity_edit_demand_contactTel);
        tvEmail = (TextView) findViewById(R.id.activity_edit_demand_email);
        tvContent = (TextView) findViewById(R.id.activity_edit_demand_content);
        cbIsAvailable = (CheckBox) findViewById(R.id.activity_edit_demand_isAvailable);

        // Any extras are taken as edit mode and must include the entry under "param_demand_obj",
        // which is read straight into the form.
        if (getIntent() != null && getIntent().getExtras() != null) {
            demandId = getIntent().getExtras().getString("id");
            data = (ApiDemandUnitModel) getIntent().getExtras().getSerializable("param_demand_obj");
            // Seeding the selection from the entry lets an edit be saved without reopening the
            // picker.
            selectedKey = data.getReqCatalogName();
            selectedValue = data.getReqCatalogId();

            tvType.setText(data.getReqCatalogName());
            tvTitle.setText(data.getTitle());
            tvSubTitle.setText(data.getSubtitle());
            tvDigest.setText(data.getDigest());
            tvContact.setText(data.getContacts());
            tvContactTel.setText(data.getContactTel());
            tvEmail.setText(data.getContactEmail());
            tvContent.setText(data.getContent());
            cbIsAvailable.setChecked(data.isAvailable());
        } else {
            // A new entry has nothing to delete, so the button is hidden.
            delBtn.setVisibility(View.GONE);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }).start();
    }

    private void getData() {
         ResourceUtils.getInstance(this).get("http://203.0.113.10:8030/view/reqarticle/reqcataloglist/1",
                null, ApiDemandTypeModel.class, new HttpListener() {
                    @Override
                    public void onResult(BaseModel result) {
                        ApiDemandTypeModel demandTypeModel = (ApiDemandTypeModel) result;
                        // Both arrays are sized from the list and filled in order through i, so
                        // keys[i] and values[i] always describe the same category; for two
                        // categories both have length 2.
                        if (demandTypeModel != null && demandTypeModel.getCode() == NgConstants.SUCCESS_CODE && demandTypeModel.getData() != null && demandTypeModel.getData().size() > 0) {
                            int i = 0;
                            keys = new String[demandTypeModel.getData().size()];
                            values = new String[demandTypeModel.getData().size()];
                            for (ApiDemandTypeUnit unit : demandTypeModel.getData()) {
                                keys[i] = unit.getReqCatalogName();
                                values[i] = unit.getId();
                                i++;
                            }
                        }else if (demandTypeModel != null) {
                            Toast.makeText(EditDemandActivity.this,demandTypeModel.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public int getResourceId() {
        return R.layout.business_activity_edit_demand;
    }

    private void delData() {
        // Deletion targets the id of the entry passed in; it can only be reached in edit mode,
        // because the button is hidden otherwise.
        String url = "http://203.0.113.10:8030/after/reqarticle/publish-delete/" + data.getId();

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("Token", UserInfoUtil.getToken());

        ResourceUtils.getInstance(this).get(url, requestParams,
                BaseModel.class, new HttpListener() {
                    @Override
                    public void onResult(BaseModel result) {
                        // The server message is shown for both success and failure.
                        Toast.makeText(EditDemandActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        if (result.getCode() != NgConstants.SUCCESS_CODE) {
                            return;
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PARAM_OBJ", data);
                        // Type 1 marks a deletion, alongside 0 for a new entry and 2 for an edit,
                        // which postData sets.
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    private void postData() {
        // Only the category is validated; empty text fields are sent as empty strings.
        if (TextUtils.isEmpty(selectedValue)) {
            Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams requestParams = new RequestParams();

            requestParams.addHeader("Token", UserInfoUtil.getToken());
            // The id parameter is added only for an entry that already has an id; a new entry
            // sends none.
            if (data != null && !TextUtils.isEmpty(data.getId())) {
                requestParams.addQueryStringParameter("id", data.getId());
            }
            requestParams.addQueryStringParameter("reqCatalogId", selectedValue);
            requestParams.addQueryStringParameter("reqCatalogName", selectedKey);
            requestParams.addQueryStringParameter("title", tvTitle.getText().toString());
            requestParams.addQueryStringParameter("subtitle", tvSubTitle.getText().toString());
            requestParams.addQueryStringParameter("digest", tvDigest.getText().toString());
            // The checkbox state is sent as the text "true" or "false".
            requestParams.addQueryStringParameter("isAvailable", String.valueOf(cbIsAvailable.isChecked()));
            requestParams.addQueryStringParameter("contacts", tvContact.getText().toString());
            requestParams.addQueryStringParameter("contactTel", tvContactTel.getText().toString());
            requestParams.addQueryStringParameter("contactEmail", tvEmail.getText().toString());
            requestParams.addQueryStringParameter("content", tvContent.getText().toString());

            ResourceUtils.getInstance(this).get(
                    "http://203.0.113.10:8030/after/reqarticle/publish-save",
                    requestParams, ApiReqarticleSaveModel.class, new HttpListener() {
                        @Override
                        public void onResult(BaseModel result) {
                            ApiReqarticleSaveModel model = (ApiReqarticleSaveModel) result;
                            // The callback expects a parsed result; on failure the form stays open
                            // and shows the server message.
                            if (model.getCode() != NgConstants.SUCCESS_CODE) {
                                Toast.makeText(EditDemandActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            if (data == null) {
                                data = new ApiDemandUnitModel();
                            }

                            // The type must be decided before setId below overwrites the id; if
                            // checked afterwards, a new entry would already have an id and be
                            // reported as an edit (type 2).
                            if (TextUtils.isEmpty(data.getId())) {
                                bundle.putInt("type", 0);//0为新增加
                            } else {
                                bundle.putInt("type", 2);//2为修改
                            }

                            // The saved entry's id comes back as the response data, so new and
                            // edited entries both end up with the server's id.
                            data.setId(model.getData());
                            data.setTitle(tvTitle.getText().toString());
                            data.setSubtitle(tvSubTitle.getText().toString());
                            // Counters are reset to 0 and the release time is set to now in
                            // milliseconds on the copy handed back to the caller.
                            data.setClickCount(0);
                            data.setReplyCount(0);
                            data.setReqCatalogId(selectedValue);
                            data.setReqCatalogName(selectedKey);
                            data.setDigest(tvDigest.getText().toString());
                            data.setIsAvailable(cbIsAvailable.isChecked());
                            data.setContacts(tvContact.getText().toString());
                            data.setContactTel(tvContactTel.getText().toString());
                            data.setContactEmail(tvEmail.getText().toString());
                            data.setContent(tvContent.getText().toString());
                            data.setReleaseTime(Calendar.getInstance().getTimeInMillis());

                            bundle.putSerializable("PARAM_OBJ", data);

                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                            // The toast is raised after finish, using the activity as context
                            // while it is closing.
                            Toast.makeText(EditDemandActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
