/*
 * Loads a registration's patient condition record from the server and lets staff edit it: marital,
 * childbearing and meal-time pickers, height/weight/blood boxes, two tag lists with notes, and up
 * to five images. onCreate takes the registration id from the arguments, and onLazyInitView builds
 * the lists, adapters and listeners before conditionInfo fills them from the server. Pickers, the
 * two selector screens (which return through onFragmentResult) and the album chooser change the
 * shared fields, and the save menu item gathers them into one multipart request. gridImageList
 * drives the photo grid, and its last entry is the addItem placeholder whenever it has fewer than
 * five images.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.ImagesGridAdapter;
import com.belvavik.clinic.adapter.TabsAdapter;
import com.belvavik.clinic.entity.ConditionImageItem;
import com.belvavik.clinic.entity.ConditionInfo;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as the click listener for the picker fields and title rows, and as the delete callback
 * that ImagesGridAdapter calls for an image tile.
 */
public class ConditionDescFg extends LazyFragment implements View.OnClickListener, ImagesGridAdapter.GridDelItemClick {
	/**
	 * The record from the last successful fetch; only conditionInfo's callback assigns it.
	 */
	private ConditionInfo            info;
	/**
	 * The "add" tile, created once per view setup and reused, so that delImage's contains() check
	 * can find this exact instance in gridImageList.
	 */
	private ConditionImageItem       addItem;
	@BindView(R.id.bear)
	TextView                         bear;

	@BindView(R.id.eat_time)
	TextView                         eat_time;

	@BindView(R.id.history)
	TextView                         history;

	@BindView(R.id.history_grid)
	GridView                         history_grid;

	@BindView(R.id.history_message_tv)
	TextView                         history_message_tv;

	@BindView(R.id.history_title_layout)
	RelativeLayout                   history_title_layout;

	@BindView(R.id.image_nums)
	TextView                         image_nums;

	@BindView(R.id.marriage)
	TextView                         marriage;

	/**
	 * Past-history tags: filled from the server string, replaced by a result with code 1000, and
	 * joined with commas on save.
	 */
	private ArrayList<String>                         pastHistoryList;
	@BindView(R.id.user_blood_pressure)
	EditText                         user_blood_pressure;

	@BindView(R.id.user_blood_sugar)
	EditText                         user_blood_sugar;

	@BindView(R.id.user_height)
	EditText                         user_height;

	@BindView(R.id.user_photo_grid)
	GridView                         user_photo_grid;

	@BindView(R.id.user_say)
	TextView                         user_say;

	@BindView(R.id.user_say_grid)
	GridView                         user_say_grid;

	@BindView(R.id.user_say_message_tv)
	TextView                         user_say_message_tv;

	@BindView(R.id.user_say_title_layout)
	RelativeLayout                   user_say_title_layout;
	@BindView(R.id.user_weight)
	EditText                         user_weight;

	/**
	 * Each tag grid has its own adapter, and each is refilled in full from its list whenever that
	 * list changes.
	 */
	private TabsAdapter              historyTabsAdapter;
	private TabsAdapter              sayTabsAdapter;
	private ImagesGridAdapter        imagesGridAdapter;
	/**
	 * Registration id taken from the arguments; it is the query key for the fetch, the
	 * registrationId form field on save and the id sent with an image delete.
	 */
	private String                   rid;
	/**
	 * Argument map; onCreate expects a RegisterManagerEntity under "item".
	 */
	private HashMap                  map;
	/**
	 * These three picker values start empty and are overwritten by the server's values, which may
	 * be null; that is why the save path checks each one for null.
	 */
	private String                   marrStr = "";
	private String                   bearStr = "";
	private String                   eatTime = "";
	private ArrayList<String>        complaintList;
	/**
	 * Tiles of the photo grid, in order: server images (URL only), newly chosen local images (File
	 * only), then addItem while there are fewer than five real entries.
	 */
	private ArrayList<ConditionImageItem> gridImageList;
	private ArrayList<File>               imageFiles;

	/**
	 * Stores the map under "param", the key onCreate reads back.
	 */
	public static ConditionDescFg newInstance(HashMap map) {
		ConditionDescFg fg     = new ConditionDescFg();
		Bundle    bundle = new Bundle();
		bundle.putSerializable("param", map);
		fg.setArguments(bundle);
		return fg;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The inflated menu supplies the save item handled in onOptionsItemSelected.
		inflater.inflate(R.menu.add_remark, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the save item triggers an upload; every item, save included, is still passed on to
		// super afterwards.
		if (item.getItemId() == R.id.save) {
			String marr = marrStr;
			if (marr == null) {
				marr = "";
			}
			String weightStr = user_weight.getText().toString().trim();
			String heightStr = user_height.getText().toString().trim();
			String bear      = bearStr;
			if (bear == null) {
				bear = "";
			}
			String eat         = eatTime;
			if (eat == null) {
				eat = "";
			}
			String bloodSys = user_blood_pressure.getText().toString().trim();
			String bloodXt  = user_blood_sugar.getText().toString().trim();
			String zd       = rid;
			String history; //既往史
			String complaint; //主诉
			// Each tag is followed by a comma, so ["A","B"] gives "A,B,". With no tags the string
			// is empty.
			if (pastHistoryList != null && pastHistoryList.size() > 0) {
				int i = 0;
				history = "";
				for (i = 0; i < pastHistoryList.size(); i++) {
					history = history + pastHistoryList.get(i) + ",";
				}
			} else {
				history = "";
			}
			// The "~|~" separator is always appended, with the free-text note after it when there
			// is one: "A,B,~|~note", or just "~|~" when both parts are empty. conditionInfo parses
			// this same layout.
			String history_message = history_message_tv.getText().toString().trim();
			if (history_message != null && !"".equals(history_message)) {
				history = history + "~|~" + history_message;
			} else {
				history = history + "~|~";
			}
			if (complaintList != null && complaintList.size() > 0) {
				complaint = "";
				for (int i = 0; i < complaintList.size(); i++) {
					complaint = complaint + complaintList.get(i) + ",";
				}
			} else {
				complaint = "";
			}
			String complain_message = user_say_message_tv.getText().toString().trim();
			if (complain_message != null && !"".equals(complain_message)) {
				complaint = complaint + "~|~" + complain_message;
			} else {
				complaint = complaint + "~|~";
			}
			updateComplaint(marr, weightStr, heightStr, bear, eat, bloodSys, bloodXt, zd, history, complaint);
		}
		return super.onOptionsItemSelected(item);
	}

	/*
    更新患者病情的接口：
	married：婚否
	bear：生产情况
	hungry：吃饭时间
	xueya：血压
	xuetang：血糖
	另附新选择的影像文件
    */
	private void updateComplaint(String marr, String weightStr, String heightStr, String bear, String eat, String bloodSys, String bloodXt, String zd, String history, String complain) {
		// Sends the text fields and any new image files in one multipart/form-data body; the
		// server-side URLs of existing images are not re-sent.
		Map<String, String> map         = new HashMap<>();
		MultipartBody.Builder                builder     = new MultipartBody.Builder();
		map.put("married", marr);
		map.put("Weight", weightStr);
		map.put("Height", heightStr);
		map.put("bear", bear);
		map.put("hungry", eat);
		map.put("xueya", bloodSys);
		map.put("xuetang", bloodXt);
		map.put("registrationId", zd);
		map.put("pasthistory", history);
		map.put("complaint", complain);

		// The placeholder stays in the list, which the grid still shows; having no file, it is not
		// uploaded, and being last, it shifts no part name.
		if (gridImageList != null && gridImageList.size() > 0) {
			// Part names use the tile's index in gridImageList, not a running count of files. For
			// [server URL, new file, placeholder] the single file goes as "imgfile1".
			for (int i = 0; i < gridImageList.size(); i++) {
				File imageName = gridImageList.get(i).getFile();
				if (imageName != null) {
					RequestBody requestFile = RequestBody.create(MultipartBody.FORM, imageName);
					builder.addFormDataPart("imgfile" + i, imageName.getName(), requestFile);
				}
			}
		}

		// Text fields are added after the file parts, in the HashMap's iteration order, which is
		// unspecified.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry != null) {
				builder.addFormDataPart(entry.getKey(), entry.getValue());
			}
		}
		builder.setType(MultipartBody.FORM);
		// On success the user gets a confirmation and the fragment leaves the stack. On failure
		// the server's message is shown and all entered data stays on screen.
		getData(ApiRetrofit.getInstance().getApiService().updateComplaint(builder.build()), false, new onResponse() {
			@Override
			public void onSuccess(Object o) {
				showMsgInfo("保存成功！");
				gridImageList.clear();
				// The list is cleared before leaving; new local files are not kept after they are
				// saved.
				pop();
			}

			@Override
			public void onFail(String msg) {
				showMsgInfo(msg);
			}
		});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If there are no arguments, or no map in them, rid stays null and the later fetch is made
		// with null.
		if (getArguments() != null) {
			map = (HashMap) getArguments().getSerializable("param");
			if (map != null) {
				rid = ((RegisterManagerEntity) (map.get("item"))).getRegistrationId();
			}
		}
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		toolbar.setTitle("病情主诉");

		// A random id keeps the placeholder from matching the id of any real tile during deletion.
		addItem = new ConditionImageItem();
		addItem.setId(UUID.randomUUID().toString());
		pastHistoryList = new ArrayList<>();
		complaintList = new ArrayList<>();
		gridImageList = new ArrayList<>();
		imageFiles = new ArrayList<>();

		historyTabsAdapter = new TabsAdapter(_mActivity);
		history_grid.setAdapter(historyTabsAdapter);
		sayTabsAdapter = new TabsAdapter(_mActivity);
		user_say_grid.setAdapter(sayTabsAdapter);

		imagesGridAdapter = new ImagesGridAdapter(_mActivity, this);
		user_photo_grid.setAdapter(imagesGridAdapter);

		marriage.setOnClickListener(this);
		bear.setOnClickListener(this);
		eat_time.setOnClickListener(this);
		history_title_layout.setOnClickListener(this);
		user_say_title_layout.setOnClickListener(this);
		// A tap only does something on the placeholder tile; taps on server or local image tiles
		// are ignored here.
		user_photo_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ConditionImageItem item = gridImageList.get(position);
				String url  = item.getUrl();
				File   file = item.getFile();
				// 只有“添加”占位项既无文件也无地址
				if ((file == null && url == null) || (file == null && "".equals(url))) {
					// Single choice with the camera enabled. Only paths ending in .jpg or .png are
					// accepted, and any other pick shows a message.
					Album.album(_mActivity)
							.singleChoice()
							.camera(true).onResult(result -> {
						if (!result.isEmpty()) {
							String path = result.get(0).getPath();
							if (path != null && !StringUtils.isEmpty(path)) {
								if (path.endsWith(".jpg") || path.endsWith(".png")) {
									File f = new File(path);
									f.toString();
									ConditionImageItem item1 = new ConditionImageItem();
									item1.setFile(f);
									item1.setId(UUID.randomUUID().toString());
									// The picker can only be opened from the placeholder, and that
									// is always the last entry, so removing the last entry drops
									// the placeholder. Example: [u1,u2,add] becomes [u1,u2,f], the
									// label reads 3/5, and add is appended again. A fifth image
									// leaves the list without a placeholder.
									gridImageList.remove(gridImageList.size()-1);
									gridImageList.add(item1);
									// The count is set before the placeholder is re-added, so it
									// counts only real images.
									image_nums.setText("上传患者影像" + "(" + gridImageList.size() + "/5" + ")");
									if (gridImageList.size() < 5) {
										gridImageList.add(addItem);
									}
									imagesGridAdapter.clear();
									imagesGridAdapter.addAll(gridImageList);
									imagesGridAdapter.notifyDataSetChanged();
								} else {
									showMsgInfo("不支持视频!");
								}
							}
						}
					})
							.start();
				}
			}
		});
		// The fetch runs last because its callback writes into the lists and adapters created
		// above.
		conditionInfo(rid);
	}

	/*
查询患者病情的接口，参数为挂号 ID
    */
	private void conditionInfo(String zd) {
		// Fills every field from the server record. A picker with no value shows its prompt in the
		// second_color, and a filled field uses msg_start.
		getData(ApiRetrofit.getInstance().getApiService().complaintForMobile(zd), false, new onResponse<ConditionInfo>() {
			@Override
			public void onSuccess(ConditionInfo conditionInfo) {
				info = conditionInfo;
				if (info != null) {
					marrStr = info.getMarried();
					if (marrStr != null && !"".equals(marrStr)) {
						marriage.setText(marrStr);
						marriage.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
					} else {
						marriage.setText("选择婚姻状况");
						marriage.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
					}

					bearStr = info.getBear();
					if (bearStr != null && !"".equals(bearStr)) {
						bear.setText(bearStr);
						bear.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
					} else {
						bear.setText("选择生育状况");
						bear.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
					}

					// The value is turned into text with String.valueOf, and one that prints as
					// "0.0" is treated as unset, leaving the box untouched.
					String height = String.valueOf(info.getHeight());
					if (height != null && !"".equals(height) && !"0.0".equals(height)) {
						user_height.setText(height);
						user_height.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
					}

					String weight = String.valueOf(info.getWeight());
					if (weight != null && !"".equals(weight) && !"0.0".equals(weight)) {
						user_weight.setText(weight);
						user_weight.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
					}

					eatTime = info.getHungry();
					if (eatTime != null && !"".equals(eatTime)) {
						eat_time.setText(eatTime);
						eat_time.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
					} else {
						eat_time.setText("选择用餐时间");
						eat_time.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
					}

					String bloodPressure = info.getXueya();
					if (bloodPressure != null && !"".equals(bloodPressure)) {
						user_blood_pressure.setText(bloodPressure);
						user_blood_pressure.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
					}

					String bloodTang = info.getXuetang();
					if (bloodTang != null && !"".equals(bloodTang)) {
						user_blood_sugar.setText(bloodTang);
						user_blood_sugar.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
					}

					// 格式：标签1,标签2,~|~补充说明
					String history = " " + info.getPasthistory() + " ";
					if (history != null && !"".equals(history.trim())) {
						// The class name is needed because the local String history hides the
						// TextView field of the same name.
						ConditionDescFg.this.history.setText("");
						history_message_tv.setVisibility(View.VISIBLE);
						history_grid.setVisibility(View.VISIBLE);
						if (history.contains("~|~")) {
							String historyStr = history.split("~\\|~")[0];
							String message = history.split("~\\|~")[1];
							if (message != null && !"".equals(message.trim())) {
								history_message_tv.setText(message);
							} else {
								history_message_tv.setVisibility(View.GONE);
							}
							ArrayList<String> lt = new ArrayList<>();
							// Tags load only when the tag part has a comma; save always writes a
							// trailing comma after each tag.
							if (historyStr.contains(",")) {
								String[] historys = historyStr.split(",");
								for (int i = 0; i < historys.length; i++) {
									lt.add(historys[i].trim());
								}
								if (lt != null && lt.size() > 0) {
									// Appends to the existing list rather than replacing it.
									pastHistoryList.addAll(lt);
									historyTabsAdapter.clear();
									historyTabsAdapter.addAll(pastHistoryList);
									Utils.setListViewHeightBasedOnChildren(history_grid, 20);
									historyTabsAdapter.notifyDataSetChanged();
								} else {
									history_grid.setVisibility(View.GONE);
								}
							}
						}
					} else {
						ConditionDescFg.this.history.setText("添加既往史");
						history_message_tv.setVisibility(View.GONE);
						history_grid.setVisibility(View.GONE);
					}

					String say = " " + info.getComplaint() + " ";
					if (say != null && !"".equals(say.trim())) {
						user_say.setText("");
						user_say_message_tv.setVisibility(View.VISIBLE);
						user_say_grid.setVisibility(View.VISIBLE);
						if (say.contains("~|~")) {
							String sayStr = say.split("~\\|~")[0];
							String message = say.split("~\\|~")[1];
							if (message != null && !"".equals(message.trim())) {
								user_say_message_tv.setText(message);
							} else {
								user_say_message_tv.setVisibility(View.GONE);
							}
							ArrayList<String> lt = new ArrayList<>();
							if (sayStr.contains(",")) {
								String[] says = sayStr.split(",");
								for (int i = 0; i < says.length; i++) {
									lt.add(says[i].trim());
								}
								if (lt != null && lt.size() > 0) {
									complaintList.addAll(lt);
									sayTabsAdapter.clear();
									sayTabsAdapter.addAll(complaintList);
									Utils.setListViewHeightBasedOnChildren(user_say_grid, 20);
									sayTabsAdapter.notifyDataSetChanged();
								} else {
									user_say_grid.setVisibility(View.GONE);
								}
							}
						}
					} else {
						user_say.setText("添加主诉");
						user_say_message_tv.setVisibility(View.GONE);
						user_say_grid.setVisibility(View.GONE);
					}
					// Up to five server image URLs become tiles in slot order, empty slots are
					// skipped, and each tile gets a random id for deletion.
					String imageid1 = info.getImageid1();
					String imageid2 = info.getImageid2();
					String imageid3 = info.getImageid3();
					String imageid4 = info.getImageid4();
					String imageid5 = info.getImageid5();
					if (imageid1 != null && !"".equals(imageid1)) {
						ConditionImageItem item = new ConditionImageItem();
						item.setId(UUID.randomUUID().toString());
						item.setUrl(imageid1);
						gridImageList.add(item);
					}
					if (imageid2 != null && !"".equals(imageid2)) {
						ConditionImageItem item = new ConditionImageItem();
						item.setId(UUID.randomUUID().toString());
						item.setUrl(imageid2);
						gridImageList.add(item);
					}
					if (imageid3 != null && !"".equals(imageid3)) {
						ConditionImageItem item = new ConditionImageItem();
						item.setUrl(imageid3);
						item.setId(UUID.randomUUID().toString());
						gridImageList.add(item);
					}
					if (imageid4 != null && !"".equals(imageid4)) {
						ConditionImageItem item = new ConditionImageItem();
						item.setUrl(imageid4);
						item.setId(UUID.randomUUID().toString());
						gridImageList.add(item);
					}
					if (imageid5 != null && !"".equals(imageid5)) {
						ConditionImageItem item = new ConditionImageItem();
						item.setUrl(imageid5);
						item.setId(UUID.randomUUID().toString());
						gridImageList.add(item);
					}
					// As when picking, the count is taken before the placeholder is added.
					image_nums.setText("上传患者影像" + "(" + gridImageList.size() + "/5" + ")");
					if (gridImageList.size() < 5) {
						gridImageList.add(addItem);
					}
					imagesGridAdapter.clear();
					imagesGridAdapter.addAll(gridImageList);
					imagesGridAdapter.notifyDataSetChanged();
				} else {
					showMsgInfo("服务器错误！");
				}
			}

			@Override
			public void onFail(String msg) {
				showMsgInfo(msg);
			}
		});
	}

	/**
	 * This checks resultCode, not requestCode: 1000 comes back from the history selector and 2000
	 * from the complaint selector.
	 */
	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		if (resultCode == 1000 && data != null) {
			String history = data.getString("history");
			if (history != null && !"".equals(history)) {
				history_message_tv.setVisibility(View.VISIBLE);
				history_message_tv.setText(history);
				this.history.setText("");
			} else {
				history_message_tv.setVisibility(View.GONE);
				history_message_tv.setText("");
			}
			// A missing "tabs" list leaves the current tags unchanged. An empty one clears them
			// and hides the grid.
			ArrayList<String> tabs = data.getStringArrayList("tabs");
			if (tabs != null) {
				pastHistoryList.clear();
				pastHistoryList.addAll(tabs);
				if (pastHistoryList.size() > 0) {
					this.history.setText("");
					history_grid.setVisibility(View.VISIBLE);
					historyTabsAdapter.clear();
					historyTabsAdapter.addAll(pastHistoryList);
					Utils.setListViewHeightBasedOnChildren(history_grid, 20);
					historyTabsAdapter.notifyDataSetChanged();
				} else {
					history_grid.setVisibility(View.GONE);
				}

			}
		}
		if (resultCode == 2000 && data != null) {
			String say = data.getString("say");
			if (say != null && !"".equals(say)) {
				user_say_message_tv.setVisibility(View.VISIBLE);
				user_say_message_tv.setText(say);
				this.user_say.setText("");
			} else {
				user_say_message_tv.setVisibility(View.GONE);
				user_say_message_tv.setText("");
			}
			ArrayList<String> tabs = data.getStringArrayList("tabs");
			if (tabs != null) {
				complaintList.clear();
				complaintList.addAll(tabs);
				if (complaintList.size() > 0) {
					this.user_say.setText("");
					user_say_grid.setVisibility(View.VISIBLE);
					sayTabsAdapter.clear();
					sayTabsAdapter.addAll(complaintList);
					Utils.setListViewHeightBasedOnChildren(user_say_grid, 20);
					sayTabsAdapter.notifyDataSetChanged();
				} else {
					user_say_grid.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.marriage:
				// The chosen label itself is the value sent on save, and it is shown in the
				// msg_start colour. Cancel changes nothing.
				String[] marrTabs = {"已婚", "未婚"};
				new CircleDialog.Builder()
						.configDialog(params -> {
							params.backgroundColorPress = Color.CYAN;
							params.animStyle = R.style.dialogWindowAnim;
						})
						.setTitle("选择婚姻状况")
						.setItems(marrTabs, (parent, view, position, id) -> {
							marrStr = marrTabs[position];
							marriage.setText(marrStr);
							marriage.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
						})
						.setNegative("取消", null)
						.show(getChildFragmentManager());
				break;
			case R.id.bear:
				String[] bearTabs = {"已育", "未育"};
				new CircleDialog.Builder()
						.configDialog(params -> {
							params.backgroundColorPress = Color.CYAN;
							params.animStyle = R.style.dialogWindowAnim;
						})
						.setTitle("选择生育状况")
						.setItems(bearTabs, (parent, view, position, id) -> {
							bearStr = bearTabs[position];
							bear.setText(bearStr);
							bear.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
						})
						.setNegative("取消", null)
						.show(getChildFragmentManager());
				break;
			case R.id.eat_time:
				String[] eatTabs = {"1小时前", "2小时前", "4小时前", "8小时前"};
				new CircleDialog.Builder()
						.configDialog(params -> {
							params.backgroundColorPress = Color.CYAN;
							params.animStyle = R.style.dialogWindowAnim;
						})
						.setTitle("选择用餐时间")
						.setItems(eatTabs, (parent, view, position, id) -> {
							eatTime = eatTabs[position];
							eat_time.setText(eatTime);
							eat_time.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
						})
						.setNegative("取消", null)
						.show(getChildFragmentManager());
				break;
			case R.id.history_title_layout:
				// Passes the current note and the live tag list; the selector's result comes back
				// to onFragmentResult with code 1000.
				startForResult(UserHistorySelectFg.newInstance(history_message_tv.getText().toString().trim(), pastHistoryList), 1000);
				break;
			case R.id.user_say_title_layout:
				// Same pattern for complaints, which come back with code 2000.
				startForResult(UserSaySelectFg.newInstance(user_say_message_tv.getText().toString().trim(), complaintList), 2000);
				break;
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fg_condition_desc;
	}

	@Override
	protected BasePresenter createPresenter() {
		// No presenter is used; data comes straight from ApiRetrofit.
		return null;
	}

	/**
	 * Asks the server to update this registration's images, passing the removed URL and the
	 * comma-joined list of tiles. The local grid changes only after success, by removing every
	 * tile whose id equals clickID.
	 */
	private void delImage(String id, String remove, String paths) {
		getData(ApiRetrofit.getInstance().getApiService().updateComplaintImg(id, remove, paths), false, new onResponse() {
			@Override
			public void onSuccess(Object o) {
				for (int i = gridImageList.size() - 1; i >= 0; i--) {
					ConditionImageItem item1 = gridImageList.get(i);
					if (clickID.equals(item1.getId())) {
						gridImageList.remove(i);
					}
				}

				// When the placeholder is absent, the count is the size before it is appended.
				// When it is present, the count is size minus one. Example: [u1,u2,add] minus u1
				// gives [u2,add] and 1/5. Five images minus one gives four and 4/5, then the
				// placeholder returns.
				if (gridImageList.size() < 5) {
					if (!gridImageList.contains(addItem)) {
						image_nums.setText("上传患者影像" + "(" + gridImageList.size() + "/5" + ")");
						gridImageList.add(addItem);
					} else {
						int i = gridImageList.size() - 1;
						image_nums.setText("上传患者影像" + "(" + i + "/5" + ")");
					}
				}
				imagesGridAdapter.clear();
				imagesGridAdapter.addAll(gridImageList);
				imagesGridAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(String msg) {
				showMsgInfo(msg);
			}
		});
	}

	/**
	 * Id of the tile whose delete was last tapped; itemDelClick sets it before the request, and
	 * delImage's success handler reads it.
	 */
	String clickID;

	@Override
	public void itemDelClick(ConditionImageItem item) {
		if (item == null) {
			return;
		}
		String url = item.getUrl();
		if (url != null) {
			"".equals(url);
		}
		clickID = item.getId();
		String paths = "";
		for (int i = 0; i < gridImageList.size(); i++) {
			paths = paths + gridImageList.get(i).getUrl() + ",";
		}
		delImage(rid, item.getUrl(), paths);
	}

	@Override
	protected boolean canBack() {
		return true;
	}
}
