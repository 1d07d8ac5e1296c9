/*
 * Shows one group buy: a header with the founder's offer, member avatars, a countdown and a join
 * button, above a two-column, paged grid of other group goods. refreshData sends two separate
 * requests. The group-info reply fills founder, groupsGood and teamFollows, and once founder and
 * groupsGood are both set, setGoodInfo fills the header, picks the button state, builds the spec
 * maps and creates the order dialog. The list reply replaces groupGoods, and loadMoreData appends
 * later pages to it. A receiver registered in onCreate and unregistered in onDestroy swaps in the
 * spec map that arrives in a broadcast.
 */
package com.telrolin.shop.activity.shop;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.telrolin.shop.R;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.DividerGridItemDecoration;
import com.telrolin.shop.adapter.GroupTeamAdapter;
import com.telrolin.shop.adapter.SPGroupGoodsAdapter;
import com.telrolin.shop.entity.SerializableMap;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPSpecPriceModel;
import com.telrolin.shop.model.shop.SPFightGroupsGood;
import com.telrolin.shop.model.shop.SPGroupGoods;
import com.telrolin.shop.model.shop.SPProductSpec;
import com.telrolin.shop.model.shop.SPTeamFollow;
import com.telrolin.shop.model.shop.SPTeamFounder;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.GroupOrderDialog;
import com.telrolin.shop.widget.NoScrollGridView;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SPCollageDetailActivity extends SPBaseActivity implements
		View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

	@BindView(R.id.super_recycler_view)
	SuperRefreshRecyclerView refreshRecyclerView;
	private TextView groupGoodNameTv, groupGoodDescTv, groupGoodPriceTv,
			groupGoodCutTv;
	private TextView groupGoodTimeTv, groupGoodTv, joinTv;
	private NoScrollGridView picMemberGrid;
	private ImageView groupGoodImg, foundImg;
	private SPGroupGoodsAdapter mAdapter;
	private int mPageIndex = 1;
	private View mHeaderView;
	private LinearLayout homeLl, secKillLl, promoteLl, groupLl;
	public SPTeamFounder founder;
	private List<SPTeamFollow> teamFollows;
	private List<SPGroupGoods> groupGoods = new ArrayList<>();            //a failed first page leaves it empty for load-more
	public SPFightGroupsGood groupsGood;
	private int count;                                       //倒计时已走过的秒数
	private CountTimeRunnable runnable;
	/**
	 * Both flags are set only in setGoodInfo and read only in onClick; isJoin stops the dialog
	 * from opening once the logged-in user is found among teamFollows.
	 */
	private boolean isJoin = false, isLaunchJoin = false;     //isLaunchJoin:是否是自己发起的团购
	private GroupOrderDialog dialog;
	private String foundId;
	private GroupOrderSpecChangeReceiver groupOrderSpecChangeReceiver;
	private Map<String, String> keyItemMap = new HashMap<>();                      //规格唯一键_规格项ID映射表
	private Map<String, String> selectSpecMap = new HashMap<>();                   //用户选择的规格项，规格类型ID => 用户选中的项
	private Map<String, SPSpecPriceModel> specPriceMap;       //各个规格的价格信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setCustomerTitle(true, true, "拼单详情");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spcollage_detail);
		ButterKnife.bind(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("group.order.spec_change");
		groupOrderSpecChangeReceiver = new GroupOrderSpecChangeReceiver();
		// Registration here is paired with unregisterReceiver in onDestroy; the action string must
		// match the one the receiver checks in onReceive.
		registerReceiver(groupOrderSpecChangeReceiver, intentFilter);
		super.init();
	}

	@Override
	public void initSubViews() {
		if (getIntent() != null) {
			// foundId can stay null; refreshData then sends no id, and share puts the value as it
			// stands into the link.
			foundId = getIntent().getStringExtra("found_id");
		}
		mHeaderView = LayoutInflater.from(this)
				.inflate(R.layout.group_oder_header, null);
		// The header stays hidden until setGoodInfo runs, so a reply without founder or team never
		// shows a half-filled header.
		mHeaderView.setVisibility(View.GONE);
		groupGoodImg = (ImageView) mHeaderView
				.findViewById(R.id.group_good_img);
		groupGoodNameTv = (TextView) mHeaderView
				.findViewById(R.id.group_good_name_tv);
		groupGoodDescTv = (TextView) mHeaderView
				.findViewById(R.id.group_good_desc_tv);
		groupGoodPriceTv = (TextView) mHeaderView
				.findViewById(R.id.group_good_price_tv);
		groupGoodCutTv = (TextView) mHeaderView
				.findViewById(R.id.group_good_cut_tv);
		foundImg = (ImageView) mHeaderView.findViewById(R.id.found_img);
		picMemberGrid = (NoScrollGridView) mHeaderView
				.findViewById(R.id.pic_member_ll);
		groupGoodTimeTv = (TextView) mHeaderView
				.findViewById(R.id.group_good_time_tv);
		groupGoodTv = (TextView) mHeaderView.findViewById(R.id.group_good_tv);
		joinTv = (TextView) mHeaderView.findViewById(R.id.join_tv);
		homeLl = (LinearLayout) mHeaderView.findViewById(R.id.home_ll);
		secKillLl = (LinearLayout) mHeaderView.findViewById(R.id.seckill_ll);
		promoteLl = (LinearLayout) mHeaderView.findViewById(R.id.promote_ll);
		groupLl = (LinearLayout) mHeaderView.findViewById(R.id.group_ll);
		// Two columns, with this activity passed as both the refresh listener and the load-more
		// listener.
		refreshRecyclerView.init(new
				GridLayoutManager(this, 2), this, this);
		Drawable drawable = getResources().getDrawable(
				R.drawable.divider_grid_normal_shape);
		refreshRecyclerView.addItemDecoration(new DividerGridItemDecoration(
				drawable));
		refreshRecyclerView.setRefreshEnabled(true);
		refreshRecyclerView.setLoadingMoreEnable(true);
		mAdapter = new SPGroupGoodsAdapter(this);
		SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(
				mAdapter);
		// The header becomes the first row of the wrapping adapter, while mAdapter holds only the
		// goods.
		adapter.setHeaderView(mHeaderView);
		refreshRecyclerView.setAdapter(adapter);
	}

	@Override
	public void initEvent() {
		joinTv.setOnClickListener(this);
		homeLl.setOnClickListener(this);
		secKillLl.setOnClickListener(this);
		promoteLl.setOnClickListener(this);
		groupLl.setOnClickListener(this);
	}

	@Override
	public void initData() {
		refreshData();
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		refreshData();
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		loadMoreData();
	}

	public void refreshData() {
		// Resetting to page 1 means the next load-more asks for page 2.
		mPageIndex = 1;
		RequestParams params = new RequestParams();
		if (!SPStringUtils.isEmpty(foundId)) {
			params.put("id", foundId);
		}
		// One loading toast covers both requests; either list callback or a group-info failure
		// hides it, but group-info success does not.
		showLoadingSmallToast();
		SPShopRequest.getGroupInfo(params, new SPSuccessListener() {
			@Override
			public void onResponse(String msg, Object response) {
				JSONObject jsonObject = (JSONObject) response;
				try {
					// A missing key leaves the field with its earlier value; the casts expect the
					// request layer to have stored model objects under these keys.
					if (jsonObject.has("teamFollow")) {
						teamFollows = (List<SPTeamFollow>) jsonObject
								.get("teamFollow");
					}
					if (jsonObject.has("founder")) {
						founder = (SPTeamFounder) jsonObject.get("founder");
					}
					if (jsonObject.has("team")) {
						groupsGood = (SPFightGroupsGood) jsonObject
								.get("team");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The header is updated only when both the founder and the team are known.
				if (founder != null && groupsGood != null) {
					setGoodInfo();
				}
			}
		}, new SPFailureListener() {
			@Override
			public void onResponse(String error_msg, int errorCode) {
				hideLoadingSmallToast();
			}
		});
		SPShopRequest.getGroupInfoList(mPageIndex,
				new SPSuccessListener() {
					@Override
					public void onResponse(String msg, Object response) {
						hideLoadingSmallToast();
						refreshRecyclerView.setRefreshing(false);
						// Page 1 replaces the whole list rather than adding to it.
						groupGoods = (List<SPGroupGoods>) response;
						mAdapter.updateData(groupGoods);
					}
				}, new SPFailureListener() {
					@Override
					public void onResponse(String error_msg, int errorCode) {
						hideLoadingSmallToast();
						refreshRecyclerView.setRefreshing(false);
						showFailedToast(error_msg);
					}
				});
	}

	@SuppressLint("SetTextI18n")
	private void setGoodInfo() {
		mHeaderView.setVisibility(View.VISIBLE);
		Glide.with(this).load(SPUtils.getTotalUrl(groupsGood.getGoodsImg()))
				.asBitmap().fitCenter()
				.placeholder(R.drawable.icon_product_null)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(groupGoodImg);
		groupGoodNameTv.setText(groupsGood.getGoodsName());
		// For example, join 3 and virtual sales 120 give "3人拼单·已拼120件".
		groupGoodDescTv.setText(founder.getJoin() + "人拼单" + "·已拼"
				+ groupsGood.getVirtualSaleNum() + "件");
		groupGoodPriceTv.setText(("¥" + founder.getPrice()));
		groupGoodCutTv.setText("拼单省" + founder.getCutPrice() + "元");
		Glide.with(this).load(SPUtils.getTotalUrl(founder.getHeadPic()))
				.asBitmap().fitCenter()
				.placeholder(R.drawable.person_default_head)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(foundImg);
		if (teamFollows != null) {
			// needer is parsed as an integer and reduced by one before it is passed on, so "3"
			// gives 2.
			GroupTeamAdapter teamGridAdapter = new GroupTeamAdapter(this,
					Integer.valueOf(groupsGood.getNeeder())-1, teamFollows);
			picMemberGrid.setAdapter(teamGridAdapter);
		} else {
			picMemberGrid.setVisibility(View.GONE);
		}
		String statusStr = "", joinStr = "";
		// Status 0 means waiting, 1 means running, 2 means full, and any other value means failed;
		// only 1 shows the countdown, and it leaves statusStr empty.
		if (founder.getStatus() == 0) {
			statusStr = "待开团";
			joinStr = "一键发起拼单";
			groupGoodTv.setVisibility(View.VISIBLE);
			groupGoodTimeTv.setVisibility(View.GONE);
		} else if (founder.getStatus() == 1) {
			boolean isLogin = SPMobileApplication.getInstance().isLogined();

			//参加一键拼单的逻辑
			if (isLogin) {
				// The founder cannot join their own team, so the button becomes an invitation and
				// onClick shares instead of opening the dialog.
				if (SPMobileApplication.getInstance().getLoginUser()
						.getUserID().equals(founder.getUserId())) {
					joinStr = "邀请好友参团";          //自己无法参与自己发起的一键拼单
					isLaunchJoin = true;              //用于跳转到分享动作
				} else if (teamFollows != null && teamFollows.size() > 0) {
					// Each non-matching follower sets "一键参团", and a match overwrites it and
					// breaks, so the final text shows whether any follower is the logged-in user.
					// The user ID string is parsed to an int for the comparison.
					for (SPTeamFollow teamFollow : teamFollows) {
						//当程序是登陆状态，再判断用户是否已经参加本次拼团
						if (teamFollow.getFollowUserId() == Integer
								.parseInt(SPMobileApplication.getInstance()
										.getLoginUser().getUserID())) {
							joinStr = "您已参加本次拼团";
							isJoin = true;
							break;
						} else {
							joinStr = "一键参团";
						}
					}
				} else {
					joinStr = "一键参团";
				}
			} else {
				joinStr = "一键参团";
			}
			groupGoodTv.setVisibility(View.GONE);
			groupGoodTimeTv.setVisibility(View.VISIBLE);
			// Starting count at zero makes the countdown begin from the server time in the latest
			// reply.
			count = 0;
			setTimeCount();           //拼单倒计时
		} else if (founder.getStatus() == 2) {
			statusStr = "拼单已满";
			joinStr = "一键发起拼单";
			groupGoodTv.setVisibility(View.VISIBLE);
			groupGoodTimeTv.setVisibility(View.GONE);
		} else {
			statusStr = "拼单失败";
			joinStr = "一键发起拼单";
			groupGoodTv.setVisibility(View.VISIBLE);
			groupGoodTimeTv.setVisibility(View.GONE);
		}
		groupGoodTv.setText(statusStr);
		joinTv.setText(joinStr);

		//处理弹窗中的商品规格
		dealProductSpec();

		//更新购物车数量
		SPSaveData.putValue(this, "cart_count", 1);

		//初始化拼单弹窗
		dialog = new GroupOrderDialog(this);
	}


	/**
	 * 处理弹窗中的商品规格
	 */
	public void dealProductSpec() {
		//规格价格数据
		List<SPSpecPriceModel> specPriceList = groupsGood.getProduct().getSpecPriceModels();              //各个规格的价格信息
		Map<String, List<SPProductSpec>> specGroupMap = groupsGood.getProduct().getSpecGroupMap();        //根据规格类型对规格项分组

		// specPriceMap is created only for a non-empty price list; otherwise it keeps its previous
		// value, which is null on the first call, so getSpecPriceMap can return null.
		if (specPriceList != null && specPriceList.size() > 0) {
			specPriceMap = new HashMap<>();
			for (SPSpecPriceModel specPrice : specPriceList) {
				// Each key is mapped to its key name, and that name is then copied into the
				// model's specName.
				keyItemMap.put(specPrice.getKey(), specPrice.getKeyName());
				specPrice.setSpecName(keyItemMap.get(specPrice.getKey()));
				specPriceMap.put(specPrice.getKey(), specPrice);
			}
		}

		//默认选择各个规格类型的第一个规格项  规格类型ID 用户选中的项
		selectSpecMap.clear();
		// Each spec group preselects its first item, and empty groups get no entry; for example,
		// groups {"1":[11,12],"2":[21]} give {"1":"11","2":"21"}.
		for (String key : specGroupMap.keySet()) {
			List<SPProductSpec> specItemList = specGroupMap.get(key);
			if (specItemList != null && specItemList.size() > 0 ) {
				SPProductSpec item = specItemList.get(0);
				selectSpecMap.put(key, item.getId());
			}
		}

		//规格项 => 规格类型ID
		Map<String, String> itemGroupIdMap = new HashMap<>();
		for (Map.Entry<String, List<SPProductSpec>> specGroup : specGroupMap.entrySet()) {
			List<SPProductSpec> specItemList = specGroup.getValue();
			String specGroupId = specGroup.getKey();
			for (SPProductSpec specItem : specItemList) {
				itemGroupIdMap.put(specItem.getId(), specGroupId);
			}
		}
	}

	/**
	 * Returns the live map, not a copy; after the receiver swaps in a new map, references fetched
	 * earlier still point to the old one.
	 */
	public Map<String, String> getSelectSpecMap() {
		return selectSpecMap;
	}

	public Map<String, SPSpecPriceModel> getSpecPriceMap() {
		return specPriceMap;
	}

	@SuppressLint("SetTextI18n")
	private void setTimeCount() {
		// The current moment is the server time plus the seconds counted since the reply arrived;
		// the array holds days, hours, minutes and seconds until the team ends.
		Long timeCut[] = SPUtils.getTimeCut((founder.getServerTime() + count),
				founder.getFoundEndTime());
		// When all four parts reach zero, ticking stops and the data is reloaded, so the header
		// reflects the team's new status.
		if (timeCut[0] == 0 && timeCut[1] == 0 && timeCut[2] == 0
				&& timeCut[3] == 0) {
			count = 0;
			if (runnable != null) {
				runnable.stop();
			}
			refreshData();
		} else {
			String timer = "";
			// For example, {0,2,5,9} shows "2时5分9秒", while a non-zero first part adds days in
			// front.
			if (timeCut[0] == 0) {
				timer = (timeCut[1] + "时" + timeCut[2] + "分" + timeCut[3] + "秒");
			} else {
				timer = (timeCut[0] + "天" + timeCut[1] + "时" + timeCut[2] + "分" + timeCut[3] + "秒");
			}
			groupGoodTimeTv.setText("仅剩" + founder.getSurplus() + "个名额，"
					+ timer + "后结束");
			// Stopping the old runnable before posting a new one keeps a single live tick chain,
			// so a repeat setGoodInfo call does not double the rate.
			if (runnable != null) {
				runnable.stop();
			}
			runnable = new CountTimeRunnable();
			new Handler().postDelayed(runnable, 1000);
		}
	}

	/**
	 * stop only sets a flag and does not remove the post from the Handler queue, so a stopped tick
	 * still runs but does nothing.
	 */
	private class CountTimeRunnable implements Runnable {
		private boolean isStop = false;

		private void stop() {
			isStop = true;
		}

		@Override
		public void run() {
			if (!isStop) {
				count++;
				setTimeCount();
			}
		}
	}

	public void loadMoreData() {
		// The page advances before the request and is stepped back on failure, so the next attempt
		// retries the same page.
		mPageIndex++;
		SPShopRequest.getGroupInfoList(mPageIndex,
				new SPSuccessListener() {
					@Override
					public void onResponse(String msg, Object response) {
						refreshRecyclerView.setLoadingMore(false);
						List<SPGroupGoods> tempList = (List<SPGroupGoods>) response;
						// A null or empty page leaves the list and adapter unchanged.
						if (tempList != null && tempList.size() > 0) {
							groupGoods.addAll(tempList);
							mAdapter.updateData(groupGoods);
						}
					}
				}, new SPFailureListener(this) {
					@Override
					public void onResponse(String error_msg, int errorCode) {
						refreshRecyclerView.setLoadingMore(false);
						showFailedToast(error_msg);
						mPageIndex--;
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_ll:
				gotoHomeSec();
				break;
			case R.id.seckill_ll:
				startupFlashSale();
				break;
			case R.id.promote_ll:
				startupGoodsPromote();
				break;
			case R.id.group_ll:
				startupGroupList();
				break;
			case R.id.join_tv:
				// The founder shares the team; anyone else gets the dialog unless they have
				// already joined or setGoodInfo has not yet created the dialog.
				if (isLaunchJoin) {
					share();
				} else if (!isJoin && dialog != null) {
					dialog.show();
				}
				break;
		}
	}

	public void gotoHomeSec() {
		Intent intent = new Intent(this, SPMainActivity.class);
		intent.putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_HOME);
		startActivity(intent);
	}

	public void startupFlashSale() {
		Intent intent = new Intent(this, SPFlashSaleActivity.class);
		startActivity(intent);
	}

	public void startupGoodsPromote() {
		Intent intent = new Intent(this, SPGoodsPromoteActivity.class);
		startActivity(intent);
	}

	public void startupGroupList() {
		Intent intent = new Intent(this, SPGroupListActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the latest runnable keeps a queued tick from calling setTimeCount after the
		// activity is gone.
		if (runnable != null) {
			runnable.stop();
		}
		unregisterReceiver(groupOrderSpecChangeReceiver);
	}

	/**
	 * Only errors reach the user, shown as a toast with the throwable's message.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			showToast(throwable.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
		}
	};

	private void share() {
		ShareAction shareAction = new ShareAction(this);
		UMWeb web = null;
		// The link ends with foundId, so the shared page points to this team.
		String url = "http://www.shop.example//index.php?m=Mobile&c=team&a=found&id=" + foundId;
		//构建分享web对象
		web = new UMWeb(url);
		web.setTitle(groupsGood.getShareTitle());
		web.setThumb(new UMImage(this, SPUtils.getTotalUrl(groupsGood
				.getShareImg())));
		web.setDescription(groupsGood.getShareDesc());
		shareAction.withMedia(web);
		// Limits the share panel to four target platforms.
		shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
		shareAction.setCallback(umShareListener);
		shareAction.open();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so that the share SDK can complete its flow and report back to
		// umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}




	//接收选择规格广播
	class GroupOrderSpecChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("group.order.spec_change")) {
				SerializableMap sMap = (SerializableMap) intent
						.getSerializableExtra("spec");
				// Replaces the reference rather than copying entries into the existing map.
				selectSpecMap = sMap.getMap();
			}
		}
	}

}
