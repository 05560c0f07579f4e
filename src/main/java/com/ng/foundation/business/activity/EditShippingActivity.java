/*
 * Lets the user create or edit a shipping address and save it to the server, or delete an existing
 * one. init wires the delete, save and area controls, then fills the form from an address passed
 * in the launching intent under "param_buyer_id". Without extras it starts from an empty model and
 * hides the delete button. Choosing an area starts AreaSelectAcitity for a result, and
 * onActivityResult writes the returned id and name into both the regionId field and the model.
 * Save checks the region first and then each required field, and sends the form only when all
 * checks pass.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgBusinessConstants;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiDeliveryadressContent;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;

/**
 * 添加/编辑 收货地址
 */
public class EditShippingActivity extends BaseActivity {
    private RelativeLayout areaLayout;
    private TextView tvArea;
    private EditText etAddress;
    private EditText etName, etMobile;
    private EditText etIdcard;
    private EditText etPostCard;
    private CheckBox cbDefault;
    private Button deleteBtn;
    private Button saveBtn;
    /**
     * Address being edited, either read from the intent or newly created. Its region id decides
     * whether save opens the area picker, and its id is sent as addressId by both requests.
     */
    private ApiDeliveryadressContent model;
    /**
     * Region id kept as a string so it can go straight into the save query. It is set from the
     * model in edit mode and replaced by each area the picker returns.
     */
    private String regionId;

    @Override
    public int getResourceId() {
        return R.layout.activity_edit_shipping;
    }

    @Override
    public void init() {
        deleteBtn = (Button) findViewById(R.id.activity_edit_shipping_deteleBtn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request carries the token header and the model's id. The button is
                // hidden when no address was passed in, so this only runs for an address from the
                // intent.
                RequestParams param = new RequestParams();
                param.addHeader("Token", UserInfoUtil.getToken());
                param.addQueryStringParameter("addressId", String.valueOf(model.getId()));
                ResourceUtils.getInstance(EditShippingActivity.this).get("http://203.0.113.10:8030/after/buyerinfo/deleteaddress",
                        param, BaseModel.class, new HttpListener() {
                            @Override
                            public void onResult(BaseModel result) {
                                // A success code reports RESULT_OK to the caller and closes the
                                // screen.
                                if (result != null && NgConstants.SUCCESS_CODE == result.getCode()) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                // The server message is shown for success and failure alike
                                // whenever a body came back; a null result shows nothing and
                                // leaves the screen open.
                                if (result != null) {
                                    Toast.makeText(EditShippingActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        saveBtn = (Button) findViewById(R.id.activity_edit_shipping_saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region is checked before any text field. With region id 0, a tap on save
                // opens the area picker instead of saving, and the other fields are not checked on
                // that tap.
                if (model.getRegionId() == 0) {
                    Intent intent = new Intent(EditShippingActivity.this, AreaSelectAcitity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("param_region_id", "2");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, NgBusinessConstants.REQUEST_REGION_ID);
                } else if (TextUtils.isEmpty(etAddress.getText())) {
                    // Each branch stops at the first empty field and marks only that field with an
                    // error. The id card field is not checked, so it can be sent empty.
                    etAddress.setError(Html.fromHtml("<font color=#E10979>详细地址不能为空</font>"));
                } else if (TextUtils.isEmpty(etName.getText())) {
                    etName.setError(Html.fromHtml("<font color=#E10979>收货人姓名不能为空</font>"));
                } else if (TextUtils.isEmpty(etMobile.getText())) {
                    etMobile.setError(Html.fromHtml("<font color=#E10979>手机号码不能为空</font>"));
                } else if (TextUtils.isEmpty(etPostCard.getText())) {
                    etPostCard.setError(Html.fromHtml("<font color=#E10979>邮政编码不能为空</font>"));
                } else {
                    RequestParams param = new RequestParams();
                    param.addHeader("Token", UserInfoUtil.getToken());
                    param.addQueryStringParameter("consignee", etName.getText().toString());
                    param.addQueryStringParameter("mobile", etMobile.getText().toString());
                    param.addQueryStringParameter("regionId", regionId);
                    param.addQueryStringParameter("address", etAddress.getText().toString());
                    // The default flag goes out as "1" when checked and "0" otherwise.
                    param.addQueryStringParameter("isDefault", cbDefault.isChecked() ? "1" : "0");
                    param.addQueryStringParameter("postcode", etPostCard.getText().toString());
                    param.addQueryStringParameter("idCardNo", etIdcard.getText().toString());
                    if (!TextUtils.isEmpty(String.valueOf(model.getId()))) {
                        // Sends the same id that the delete request uses as addressId.
                        param.addQueryStringParameter("addressId", String.valueOf(model.getId()));
                    }
                    ResourceUtils.getInstance(EditShippingActivity.this).get("http://203.0.113.10:8030/after/buyerinfo/addaddress",
                            param, BaseModel.class, new HttpListener() {
                                @Override
                                public void onResult(BaseModel result) {
                                    // Same result handling as delete: close with RESULT_OK on the
                                    // success code, and toast any returned message.
                                    if (result != null && NgConstants.SUCCESS_CODE == result.getCode()) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                    if (result != null) {
                                        Toast.makeText(EditShippingActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });
        areaLayout = (RelativeLayout) findViewById(R.id.activity_edit_shipping_area_layout);
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area row opens the picker whatever region is already set. It passes the
                // fixed string "2" under param_region_id and uses the same request code as the
                // save path, so both results land in onActivityResult.
                Intent intent = new Intent(EditShippingActivity.this, AreaSelectAcitity.class);
                Bundle bundle = new Bundle();
                bundle.putString("param_region_id", "2");
                intent.putExtras(bundle);
                startActivityForResult(intent, NgBusinessConstants.REQUEST_REGION_ID);
            }
        });
        tvArea = (TextView) findViewById(R.id.activity_edit_shipping_area);
        etAddress = (EditText) findViewById(R.id.activity_edit_shipping_address);
        etName = (EditText) findViewById(R.id.activity_edit_shipping_name);
        etMobile = (EditText) findViewById(R.id.activity_edit_shipping_mobile);
        etIdcard = (EditText) findViewById(R.id.activity_edit_shipping_idcard);
        etPostCard = (EditText) findViewById(R.id.activity_edit_shipping_postcode);
        cbDefault = (CheckBox) findViewById(R.id.activity_edit_shipping_default);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Edit mode: the extras must hold an ApiDeliveryadressContent under "param_buyer_id".
            // Every field of the form is filled from it.
            model = (ApiDeliveryadressContent) getIntent().getExtras().getSerializable("param_buyer_id");
            tvArea.setText(model.getRegionName());
            etAddress.setText(model.getAddress());
            etName.setText(model.getConsignee());
            etMobile.setText(model.getMobile());
            etIdcard.setText(model.getIdCardNo());
            etPostCard.setText(model.getPostcode());
            cbDefault.setChecked(model.isDefault());
            // Copies the stored region so that saving without re-picking still sends it.
            regionId = String.valueOf(model.getRegionId());
        } else {
            // New-address mode starts from an empty model. Delete is hidden because there is
            // nothing on the server to remove.
            model = new ApiDeliveryadressContent();
            deleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result returned with RESULT_OK is read as an area pick, because the request code is
        // not compared.
        if (resultCode == RESULT_OK) {
            String namePath = data.getExtras().getString("param_region_name_path");
            regionId = data.getExtras().getString("param_region_id");
            // The returned id must be numeric, otherwise Integer.valueOf throws
            // NumberFormatException.
            model.setRegionId(Integer.valueOf(regionId));
            model.setRegionName(namePath);
            // Shows the path after the first '>' found at index 3 or later. For "aa>bbb>cc", the
            // '>' at index 2 is skipped, index 6 is found, and "cc" is shown. With no such '>',
            // indexOf gives -1, so the whole path is shown.
            tvArea.setText(namePath.substring(namePath.indexOf(">", 3) + 1, namePath.length()));
        }
    }
}
