/*
 * Shows a paged list of results for the text and type that SearchActivity passes in. Type 0 uses
 * ProductAdapter and parses the "items" array with GoodsAnalysis. Any other type uses
 * SearchArticleAdapter and parses "itemWikipediaList" with ArticlesAnalysis. The paging state
 * comes from U1CityShareListActivity: indexPage, PAGE_SIZE, adapter, lv_datas and
 * executeOnLoadDataSuccess. getData creates the adapter on its first call and then requests the
 * current page. A tapped row opens the product or article detail screen. The share button on a
 * product row builds a share model and hands it to handleShare.
 */
package app.alvivo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.UIHelper;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.adapter.ProductAdapter;
import com.sylarix.fengshop.adapter.SearchArticleAdapter;
import com.sylarix.fengshop.jsonanalyis.ArticlesAnalysis;
import com.sylarix.fengshop.jsonanalyis.GoodsAnalysis;
import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.GoodsModel;
import com.sylarix.fengshop.models.U1CityShareModel;

import org.json.JSONObject;

/**
 * 搜索结果：searchtype 0 商品，1 文章
 */
public class SearchResultActivity extends U1CityShareListActivity implements View.OnClickListener {

	private String searchText;
	private int searchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so the fields are already set if the base
		// class calls initView or getData from inside it.
		searchText = getIntent().getStringExtra("searchtext");
		// A missing "searchtype" extra defaults to 0, which means goods.
		searchType = getIntent().getIntExtra("searchtype", 0);
		super.onCreate(savedInstanceState, R.layout.activity_list, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.tv_title)).setText(searchText);
		findViewById(R.id.ibt_back).setOnClickListener(this);
	}

	@Override
	public void setListener() {
		super.setListener();
		// Row taps go to this activity's onItemClick, which picks the detail screen.
		lv_datas.setOnItemClickListener(this);
	}

	@Override
	protected void getData(final boolean isDrawDown) {
		super.getData(isDrawDown);
		// searchType does not change for the life of the activity, so the adapter is created once
		// and never swapped between pages.
		if (adapter == null) {
			adapter = searchType == 0 ? new ProductAdapter(this, this) : new SearchArticleAdapter(this);
			lv_datas.setAdapter(adapter);
		}
		// The type is sent as a string, and indexPage together with PAGE_SIZE select the page.
		// isDrawDown is passed through so the base class knows whether to replace the list or
		// append to it.
		TaoXiaoDianApi.getInstance(this).getBeeSearchListByKeyword(Constants.cust.getUserId() + "",
				Constants.cust.getBusinessId(), searchText, searchType + "", indexPage, PAGE_SIZE, new HttpCallBack(this) {

			@Override
			public void onSuccess(JSONObject jsonData) {
				if (searchType == 0) {
					GoodsAnalysis analysis = new GoodsAnalysis(jsonData, "total", "items");
					// When parsing reports failure, nothing is delivered and the list keeps its
					// current rows.
					if (analysis.success()) {
						executeOnLoadDataSuccess(analysis.getDatas(), analysis.getTotalCount(), isDrawDown);
					}
				} else {
					ArticlesAnalysis analysis = new ArticlesAnalysis(jsonData, "total", "itemWikipediaList");
					if (analysis.success()) {
						executeOnLoadDataSuccess(analysis.getDatas(), analysis.getTotalCount(), isDrawDown);
					}
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				// A failure is only printed, with no toast and no call into the base class's load
				// handling.
				if (error != null) {
					error.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// The detail screen is chosen by the row item's class rather than by searchType.
		if (item instanceof GoodsModel) {
			// localItemId must be a decimal int; any other string makes parseInt throw
			// NumberFormatException.
			UIHelper.StartProductDetail(this, Integer.parseInt(((GoodsModel) item).getLocalItemId()), true, true);
		} else if (item instanceof ArticleInfoModel) {
			UIHelper.StartArticleDetail(this, (ArticleInfoModel) item, true, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		// This case expects the tapped view's tag to be the row's GoodsModel.
		case R.id.tv_share:
			GoodsModel goodsModel = (GoodsModel) v.getTag();
			U1CityShareModel data = new U1CityShareModel();
			data.setTitle(goodsModel.getTitle());
			data.setSummary(Constants.cust.getBusinessName());
			// A size and quality suffix is appended to the picture URL to request a thumbnail.
			data.setImageurl(goodsModel.getPicUrl() + "_100x100q90.jpg");
			// The link carries the item's local id as a query parameter, and the same id is parsed
			// below as the share record id.
			data.setTargeturl("http://share.example/itemDetail?localItemId=" + goodsModel.getLocalItemId() + "&version=1.1.5");
			data.setShareType(0);
			data.setShareId(Integer.parseInt(goodsModel.getLocalItemId()));
			data.setMsgContent("我刚发现一个很棒的东东，你可以看看。链接地址：");
			// shareType 0 and shareId are what U1CityShareActivity reports to the server after the
			// share completes.
			handleShare(data, true);
			break;
		}
	}
}
