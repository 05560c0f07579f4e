/*
 * Shows the child categories of one parent category in a grid. CategoryFragment sets the parent id
 * with setParentId before the fragment is shown. init then builds the adapter over an empty list
 * and requests that parent's children. A successful, non-empty answer replaces the list contents
 * and refreshes the grid. Tapping a cell opens SearchDetailActivity for that category.
 */
package com.ng.foundation.business.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseFragment;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.SearchDetailActivity;
import com.ng.foundation.business.model.ApiCategoryL2ContentModel;
import com.ng.foundation.business.model.ApiCategoryL2Model;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryContentFragment extends BaseFragment {

    private String parentId;

    /**
     * The adapter is built over this list, so it is refilled in place with clear and addAll rather
     * than replaced.
     */
    private List<ApiCategoryL2ContentModel> datas = null;
    private BaseAdapter adapter = null;
    private GridView gridView;

    @Override
    protected int getContentView() {
        return R.layout.fragment_category_content_1;
    }

    @Override
    protected void init(View view) {
        datas = new ArrayList<ApiCategoryL2ContentModel>();

        gridView = (GridView) view.findViewById(R.id.fragment_category_content_gridView);
        // The click listener is set on every bind, so a recycled cell always opens the item it
        // shows now.
        adapter = new CommonAdapter<ApiCategoryL2ContentModel>(getActivity(), datas) {
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewHolder viewHolder = ViewHolder.get(getActivity(),
                        view, viewGroup, R.layout.business_adapter_view_category_content, i);

                final ApiCategoryL2ContentModel data = mDatas.get(i);
                SimpleDraweeView imageView = viewHolder
                        .getView(R.id.business_adapter_view_category_content_img);
                NgImageLoader.displayImage(data.getMmCatImage(), imageView);

                TextView tvTitle = viewHolder
                        .getView(R.id.business_adapter_view_category_content_title);
                tvTitle.setText(data.getName());

                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), SearchDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Search type "1" is sent together with the category id of the tapped
                        // cell.
                        bundle.putString("param_search_type", "1");
                        bundle.putString("param_category_id", data.getId());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                    }
                });
                return viewHolder.getConvertView();
            }
        };

        gridView.setAdapter(adapter);
        // Uses whatever parentId was set before init. One request is made per call of init.
        getData(parentId);
    }

    /**
     * A public no-argument constructor lets the framework re-create the fragment; the parent id
     * arrives through the setter instead.
     */
    public CategoryContentFragment() {
        super();
    }

    /**
     * CategoryFragment calls this before the fragment is attached; the grid loads in init, once it
     * is there to take the answer.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    private void getData(String parentId) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("mmCatId", parentId);

        ResourceUtils.getInstance(getActivity()).get("http://203.0.113.10:8030/view/mmcat/findtwommcats", params,
                ApiCategoryL2Model.class, new HttpListener() {

                    @Override
                    public void onResult(BaseModel result) {
                        ApiCategoryL2Model model = (ApiCategoryL2Model) result;
                        if (NgConstants.SUCCESS_CODE == model.getCode()) {

                            // A successful answer with null or empty data keeps the grid as it
                            // was.
                            if (null != model.getData() && model.getData().size() > 0) {
                                datas.clear();
                                datas.addAll(model.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any code other than success shows the server's message as a short
                            // toast.
                            Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
