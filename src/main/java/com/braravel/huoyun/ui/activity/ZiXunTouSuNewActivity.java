/*
 * Shows a form for sending either a consultation or a complaint, chosen by the launching intent's
 * "type" extra. initView reads that mode, adjusts hint, title and the order-picker card, then
 * fetches the matching list of problem types into a horizontal list. Tapping a type records its
 * index in choose_lx, and picked images are held both in the image adapter and as paths in file.
 * On commit the user's driver and vehicle status is checked first, then the description and chosen
 * type, and then doIt posts one of two multipart requests. On a 200 reply a non-cancelable dialog
 * confirms, sets result 666 and closes the screen.
 */
package com.braravel.huoyun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.braravel.huoyun.R;
import com.braravel.huoyun.aop.DebugLog;
import com.braravel.huoyun.aop.SingleClick;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.request.AddTouSuApi;
import com.braravel.huoyun.http.request.AddZiXunTouSuApi;
import com.braravel.huoyun.http.request.ComplaintTypeApi;
import com.braravel.huoyun.http.request.ConsultationTypeApi;
import com.braravel.huoyun.http.response.ConsultationTypeBean;
import com.braravel.huoyun.http.response.OnTokenInvalid;
import com.braravel.huoyun.http.response.ResultClassBean;
import com.braravel.huoyun.other.BDTools;
import com.braravel.huoyun.ui.adapter.ZXTSAddImgListAdapter;
import com.braravel.huoyun.ui.adapter.ZXTSTypeListAdapter;
import com.braravel.huoyun.ui.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One OnChildClickListener serves both lists; onChildClick tells them apart by the RecyclerView
 * passed in.
 */
public final class ZiXunTouSuNewActivity extends AppActivity
        implements BaseAdapter.OnChildClickListener {

	private TitleBar tb;
	private SettingBar zxts_choose_type;
	private ClearEditText zxts_content;
	private WrapRecyclerView zxts_img_list;
	private AppCompatImageView zxts_add_img;
	private ZXTSAddImgListAdapter mAdapter;
	private CardView zxts_choose_order_layer;
	private SettingBar zxts_choose_order;
	private ClearEditText zxts_name;
	private ClearEditText zxts_phone;
	private SubmitButton zxts_btn_commit;

	private WrapRecyclerView zxtx_type_list;

	private ZXTSTypeListAdapter typeAdapter;
	/**
	 * Filled by getTypeData and indexed by choose_lx when submitting; each item's flag marks
	 * whether it is the highlighted selection.
	 */
	private List<ConsultationTypeBean.Result> consultationTypeData = new ArrayList<>();

	private int value = -1;

	private int pageNumber = 1;
	private int pageSize = 15;
	private int allCount = 0;

	private BDTools bdt_xzlx;

	/**
	 * Index into consultationTypeData of the tapped type, with -1 meaning none chosen; it is
	 * static, so initView resets it for each new screen.
	 */
	public static int choose_lx = -1;

	/**
	 * Set only from the order picker's result; it stays 0 when no order was picked and is sent as
	 * 0 with a complaint.
	 */
	private int orderId;


	@DebugLog
	public static void start(Context context) {
		Intent intent = new Intent(context, ZiXunTouSuNewActivity.class);
		// Starting an activity from a non-Activity context such as an application context needs
		// NEW_TASK. No "type" extra is added here, so this entry opens the consultation mode.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.zixuntousu1_activity;
	}

	@Override
	protected void initView() {
		tb = findViewById(R.id.tb);
		zxts_choose_type = findViewById(R.id.zxts_choose_type);
		zxts_content = findViewById(R.id.zxts_content);
		zxts_img_list = findViewById(R.id.zxts_img_list);
		zxts_add_img = findViewById(R.id.zxts_add_img);
		zxtx_type_list = findViewById(R.id.zxtx_type_list);
		zxts_choose_order_layer = findViewById(R.id.zxts_choose_order_layer);
		zxts_choose_order = findViewById(R.id.zxts_choose_order);
		zxts_name = findViewById(R.id.zxts_name);
		zxts_phone = findViewById(R.id.zxts_phone);
		zxts_btn_commit = findViewById(R.id.zxts_btn_commit);

		// The image list scrolls horizontally, and each item's close button is routed to
		// onChildClick for removal.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		zxts_img_list.setLayoutManager(linearLayoutManager);
		mAdapter = new ZXTSAddImgListAdapter(this);
		mAdapter.setOnChildClickListener(R.id.close, this);
		zxts_img_list.setAdapter(mAdapter);

		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
		linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		zxtx_type_list.setLayoutManager(linearLayoutManager2);
		typeAdapter = new ZXTSTypeListAdapter(this);
		typeAdapter.setOnChildClickListener(R.id.item_zxts_type_list, this);
		zxtx_type_list.setAdapter(typeAdapter);
		choose_lx = -1;

		try {
			// 0 = consultation, otherwise complaint
			type = getIntent().getIntExtra("type", 0);
			// Launched with type 0 (or no extra) the order card is hidden and consultation types
			// are loaded; with type 1 the card is shown and complaint types are loaded.
			if (type == 0) {
				zxts_choose_order_layer.setVisibility(View.GONE);
				zxts_content.setHint("请输入要咨询的问题描述");
				tb.setTitle("发起咨询");
				zxts_choose_type.setRightText("咨询");
				getTypeData(0);
			} else {
				zxts_choose_order_layer.setVisibility(View.VISIBLE);
				zxts_content.setHint("请输入要投诉的问题描述");
				tb.setTitle("发起投诉");
				zxts_choose_type.setRightText("投诉");
				getTypeData(1);
			}
		} catch (Exception e) {
		}


		// All four views share onClick, which compares v against each field.
		setOnClickListener(zxts_choose_type, zxts_add_img, zxts_choose_order, zxts_btn_commit);
	}

	/**
	 * Mode read from the intent in initView and checked again in doIt to pick the request; 0 means
	 * consultation.
	 */
	private int type = 0;

	/**
	 * Chooses the type-list endpoint by mode; both endpoints reply with the same
	 * ConsultationTypeBean shape.
	 */
	private void getTypeData(int type) {
		try {
			IRequestApi api;
			if (type == 0) {
				api = new ConsultationTypeApi();
			} else {
				api = new ComplaintTypeApi();
			}
			EasyHttp.get(this)
					.api(api)
					.request(new HttpCallback<ConsultationTypeBean>(this) {
						@Override
						public void onSucceed(ConsultationTypeBean data) {
							// If the token-invalid handler takes over the reply, the list is left
							// unchanged.
							if(OnTokenInvalid.doIt(ZiXunTouSuNewActivity.this, data))
								return;
							if (data.getCode() == 200) {
								// Clearing before addAll keeps a repeated load from duplicating
								// entries; a non-200 code leaves the old list in place.
								consultationTypeData.clear();
								consultationTypeData.addAll(data.getResult());
								typeAdapter.setData(consultationTypeData);
								typeAdapter.notifyDataSetChanged();
							}
						}

						@Override
						public void onFail(Exception e) {
							super.onFail(e);
							String error = e.toString();
							// Only failures whose text contains "CancelException" get this toast;
							// other failures get just the base callback's handling.
							if (error.contains("CancelException")) {
								toast("服务器连接异常");
							}
						}
					});

		} catch (Exception e) {

		}

	}


	@Override
	protected void initData() {
		// These fields are pre-filled for display, but doIt sends the name and phone from
		// AppApplication.info, not from the field text.
		if (AppApplication.info != null) {
			zxts_name.setText(AppApplication.info.getNickName());
			zxts_phone.setText(AppApplication.info.getMobile());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 matches the order picker started in onClick; only a result code of 200
		// is taken as a chosen order.
		if (requestCode == 100 && resultCode == 200) {
			orderId = data.getIntExtra("orderId", 0);
			zxts_choose_order.setRightText(data.getStringExtra("orderNo"));
		}
	}

	@SingleClick
	@Override
	public void onClick(View v) {
		if (v == zxts_choose_order) {
			Intent intent = new Intent(this, CorrelationOrderActivity.class);
			startActivityForResult(intent, 100);
		}
		if (v == zxts_add_img) {
			// Opens the image picker with a limit of 3. The result replaces both the adapter's
			// list and the path list, then setAddBtn updates the add button.
			ImageSelectActivity.start(this, 3,
					(data) -> {
						this.mAdapter.setData(data);
						this.file = data;
						this.setAddBtn();
					});
		} else if (v == zxts_btn_commit) {
			try {
				// Checks run in this order: account status first, then a non-empty description
				// (its hint is shown as the message), then a chosen type. Each failure shakes the
				// button through showError.
				boolean b = verify();
				if (b) {
					String content = zxts_content.getText().toString();
					if (content.equals("")) {
						toast(zxts_content.getHint().toString());
						showError();
						return;
					} else if (choose_lx == -1) {
						toast("请选择类型");
						showError();
						return;
					} else {
						doIt();
					}
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Returns true at once when there is no driver info, so accounts without it skip these checks.
	 * Driver status is checked before vehicle registration status. For each, 0 opens the matching
	 * certification screen, 2 means under review, and 3 means expired and reopens certification.
	 * Only registStatus 1 passes.
	 */
	private boolean verify() {
		if (AppApplication.info.getDriverInfoVo() == null) return true; // 货主：司机、车辆认证只对司机
		int dervierUserStatus = AppApplication.info.getDriverInfoVo().getDriverUserStatus();
		int registStatus = AppApplication.info.getDriverInfoVo().getRegistStatus();
		if (dervierUserStatus == 0) {
			toast("请先到(我的->个人资料)进行司机认证");
			startActivity(SiJiRenZheng1Activity.class);
			return false;
		} else if (dervierUserStatus == 2) {
			toast("认证资料正在审核，请耐心等待");
			return false;
		} else if (dervierUserStatus == 3) {
			toast("您的资料证件已过期，请进行更新");
			startActivity(SiJiRenZheng1Activity.class);
			return false;
		} else {
			if (registStatus == 0) {
				toast("请先到(我的->个人资料)进行车辆认证");
				startActivity(CheLiangRenZhengActivity.class);
				return false;
			} else if (registStatus == 2) {
				toast(" 认证资料正在审核，请耐心等待");
				return false;
			} else if (registStatus == 3) {
				toast("您的资料证件已过期，请进行更新");
				startActivity(CheLiangRenZhengActivity.class);
				return false;
			} else if (registStatus == 1) {
				return true;
			} else {
				// Any registStatus outside 0 to 3 falls here and routes to vehicle certification.
				toast("您的车辆已被注销，请重新上传车辆信息");
				startActivity(CheLiangRenZhengActivity.class);
				return false;
			}
		}
	}

	/**
	 * Puts the button into its error state and resets it after 1000 ms so it can be tapped again.
	 */
	private void showError() {
		zxts_btn_commit.showError();
		postDelayed(new Runnable() {
			@Override
			public void run() {
				zxts_btn_commit.reset();
			}
		}, 1000);
	}

	/**
	 * Paths of the picked images, replaced as a whole by each picker result.
	 */
	private List<String> file = new ArrayList<>();

	private void doIt() {
		if (AppApplication.info == null) {
			toast("网络忙，请重启App重试");
			return;
		}
		// Each stored path becomes a File for the multipart body; with no images an empty list is
		// sent.
		List<File> files = new ArrayList<>();
		try {
			if (file.size() > 0) {
				for (int i = 0; i < file.size(); i++) {
					files.add(new File(file.get(i)));
				}
			}
			if (type == 0) {
				EasyHttp.post(this)
						.api(new AddZiXunTouSuApi()
								.setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
								.setdescribes(zxts_content.getText().toString())
								.setProblemType(consultationTypeData.get(choose_lx).getDescription())
								.setProblemValue(consultationTypeData.get(choose_lx).getValue())
								.setName(AppApplication.info.getNickName())
								.setPhone(AppApplication.info.getMobile())
								.setFile(files))
						.request(new HttpCallback<ResultClassBean>(this) {
							@Override
							public void onSucceed(ResultClassBean data) {
								if(OnTokenInvalid.doIt(ZiXunTouSuNewActivity.this, data))
									return;
								// On 200 the button shows success and a dialog with only a confirm
								// button appears; setCancelable(false) means confirm is the only
								// way out.
								if (data.getCode() == 200) {
									zxts_btn_commit.showSucceed();
									new MessageDialog.Builder(ZiXunTouSuNewActivity.this)
											.setTitle("提交成功")
											.setMessage("感谢您对我们的支持，我们将不断优化用户体验提供更优质的服务")
											// 确定按钮文本
											.setConfirm("确认")
											// 设置 null 表示不显示取消按钮
											.setCancel(null)
											.setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
											.setCancelable(false)
											.setListener(new MessageDialog.OnListener() {

												@Override
												public void onConfirm(BaseDialog dialog) {
													// Result code 666 tells the launching screen that a
													// submission went through.
													setResult(666);
													toast("提交成功！");
													finish();
												}

												@Override
												public void onCancel(BaseDialog dialog) {

												}
											})
											.show();

								} else {
									// A server message is shown as is. Only when the message is
									// null does the button also show its error state.
									if (data.getMessage() != null) {
										toast(data.getMessage());
									} else {
										toast("其他问题，请重新提交");
										showError();
									}
								}

							}

							@Override
							public void onFail(Exception e) {
								super.onFail(e);
								String error = e.toString();
								if (error.contains("CancelException")) {
									toast("服务器连接异常");
								}
							}
						});
			} else {
				// Complaints add orderId as a Long and send the chosen type's value in both
				// problem fields, whereas consultations send the description as problemType.
				EasyHttp.post(this)
						.api(new AddTouSuApi()
								.setAccessToken(AppApplication.token == null || AppApplication.token.equals("") ? "null" : AppApplication.token)
								.setdescribes(zxts_content.getText().toString())
								.setproblemType(consultationTypeData.get(choose_lx).getValue())
								.setproblemValue(consultationTypeData.get(choose_lx).getValue())
								.setname(AppApplication.info.getNickName())
								.setphone(AppApplication.info.getMobile())
								.setfile(files)
								.setorderId(Long.valueOf(orderId))
						)
						.request(new HttpCallback<ResultClassBean>(this) {
							@Override
							public void onSucceed(ResultClassBean data) {
								if(OnTokenInvalid.doIt(ZiXunTouSuNewActivity.this, data))
									return;
								if (data.getCode() == 200) {
									zxts_btn_commit.showSucceed();
									new MessageDialog.Builder(ZiXunTouSuNewActivity.this)
											.setTitle("提交成功")
											.setMessage("感谢您对我们的支持，我们将不断优化用户体验提供更优质的服务")
											// 确定按钮文本
											.setConfirm("确认")
											// 设置 null 表示不显示取消按钮
											.setCancel(null)
											.setTextColor(R.id.tv_ui_confirm, getResources().getColor(R.color.common_accent_color))
											.setCancelable(false)
											.setListener(new MessageDialog.OnListener() {

												@Override
												public void onConfirm(BaseDialog dialog) {
													setResult(666);
													toast("提交成功！");
													finish();
												}

												@Override
												public void onCancel(BaseDialog dialog) {

												}
											})
											.show();

								} else {
									if (data.getMessage() != null) {
										toast(data.getMessage());
									} else {
										toast("其他问题，请重新提交");
										showError();
									}
								}

							}

							@Override
							public void onFail(Exception e) {
								super.onFail(e);
								String error = e.toString();
								if (error.contains("CancelException")) {
									toast("服务器连接异常");
								}
							}
						});
			}

		} catch (Exception e) {

		}


	}

	@Override
	public void onChildClick(RecyclerView recyclerView, View childView, int position) {
		if (recyclerView == zxtx_type_list) {
			// Exactly one item ends up flagged: the tapped position is set true and every other
			// item is set false before the list redraws.
			choose_lx = position;
			for (int i = 0; i < consultationTypeData.size(); i++) {
				if (i == position) {
					consultationTypeData.get(i).setFlag(true);
				} else {
					consultationTypeData.get(i).setFlag(false);
				}
			}
			typeAdapter.notifyDataSetChanged();
		} else {
			// Any click from the image list comes from an item's close button, so that image is
			// removed from the adapter's list.
			mAdapter.getData().remove(position);
			mAdapter.notifyDataSetChanged();
			this.setAddBtn();
		}
	}

	private void setAddBtn() {
		// The add button is hidden only when exactly 3 images are shown, matching the picker
		// limit, and reappears after a removal.
		if (this.mAdapter.getCount() == 3) {
			this.zxts_add_img.setVisibility(View.GONE);
		} else {
			this.zxts_add_img.setVisibility(View.VISIBLE);
		}
	}

}
