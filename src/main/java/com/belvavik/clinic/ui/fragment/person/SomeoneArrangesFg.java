/*
 * Shows one person's work schedule for a month on a calendar, plus the morning and afternoon
 * status for the selected day. The person's name and user id come from the serialized map that
 * newInstance stores and onCreate reads. onLazyInitView selects today and calls getList for the
 * current month. getList puts a dot on each day with a positive count, records that day in
 * timeMap, then either asks thatDayWork for the selected day's hours or shows both rows as off.
 * Selecting a date repeats the timeMap check, and paging to another month calls getList again.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ArrangeDaySituation;
import com.belvavik.clinic.entity.ArrangeMouthSituation;
import com.belvavik.clinic.entity.MouthSituation;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.StatusUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.threeten.bp.LocalDate;

public class SomeoneArrangesFg extends LazyFragment implements OnDateSelectedListener, OnMonthChangedListener {

	@BindView(R.id.calendarView)
	MaterialCalendarView calendarView;
	@BindView(R.id.shang)
	TextView shang;
	@BindView(R.id.status)
	TextView status;
	@BindView(R.id.xia)
	TextView xia;
	@BindView(R.id.xiu)
	TextView xiu;
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.back_btn)
	ImageView backBtn;

	/**
	 * The selected date's parts, updated by onLazyInitView and onDateSelected and read back by
	 * getList after each month loads.
	 */
	private int selectYear;
	private int selectMonth;
	private int selectDay;
	private String time;
	/**
	 * Argument map from newInstance, read only in onCreate for the "name" and "userId" keys.
	 */
	private HashMap map;
	private String name;
	private String userid;
	/**
	 * Used as a set of schdate strings for days with work. It is only added to, so days from
	 * months loaded earlier stay listed.
	 */
	private HashMap timeMap;

	/**
	 * Wraps the map in the fragment arguments under "posttype", which is the key onCreate reads
	 * back.
	 */
	public static SomeoneArrangesFg newInstance(HashMap<String, String> value) {
		SomeoneArrangesFg fragment = new SomeoneArrangesFg();

		Bundle args = new Bundle();
		args.putSerializable("posttype", value);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null){
			map = (HashMap) getArguments().getSerializable("posttype");
		}
		name = (String) map.get("name");
		userid = (String) map.get("userId");
	}
	
	
	@Override
	protected int getLayoutResId() {
		return R.layout.fg_someone_arrange;
	}

	@Override
	protected BasePresenter createPresenter() {
		// No presenter is created; requests go straight through the inherited getData.
		return null;
	}

	@Override
	protected boolean canBack() {
		return true;
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		title_tv.setText(name+"的排班");
		timeMap = new HashMap<>();
		LocalDate vatir = LocalDate.now();
		calendarView.setSelectedDate(vatir);
		calendarView.setTileHeightDp((int) StatusUtil.px2dp(120,activity));
		// LocalDate.toString gives the zero-padded year-month-day form, the same shape used for
		// timeMap keys.
		time = vatir.toString();
		selectYear = vatir.getYear();
		selectMonth = vatir.getMonthValue();
		selectDay = vatir.getDayOfMonth();

		calendarView.setOnDateChangedListener(this);
		calendarView.setOnMonthChangedListener(this);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				backClick();
			}
		});
		
		// Empty doctor id; the person is identified by name and user id.
		getList(selectYear, selectMonth,"",name,userid);
	}
	/**
	 * Loads one month's schedule. On a null or empty list nothing changes, so dots from the
	 * previous month remain; onFail also leaves the view as it was.
	 */
	private void getList(int year, int month,String doctor_id,String name,String user_id) {
		getData(ApiRetrofit.getInstance().getApiService().GetLookListByMonth(year,month,doctor_id,name,user_id),false,new onResponse<ArrangeMouthSituation>() {
			@Override
			public void onSuccess(ArrangeMouthSituation result) {
				if(result!=null){
					ArrayList<MouthSituation> list = result.getList();
					if(list!=null&&list.size()>0){
						Collection<CalendarDay> calendarDays = new ArrayList<>();
						for(int i = 0;i<list.size();i++){
							String schdate = list.get(i).getSchdate();
							int num = list.get(i).getNum();
							if(num>0) {
								// The key is the raw schdate text, so later lookups must build
								// exactly the same zero-padded string.
								timeMap.put(schdate, schdate);
								if(schdate.contains("-")){
									String[] split = schdate.split("-");
									if(split.length>0){
										// Reads schdate as year-month-day numbers, one CalendarDay
										// per working day.
										calendarDays.add(CalendarDay.from(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2])));
									}
								}
							}
						}
						// Clearing first means only this response's days get dots, even though
						// timeMap still holds older ones.
						calendarView.removeDecorators();
						calendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.msg_start), calendarDays));
						String strDay = "";
						String strMonth = "";
						// Zero-pads the selected day and month, for example month 3 and day 7
						// become "03" and "07", to match schdate keys.
						if(selectDay<10){
							strDay = "0"+selectDay;
						}else{
							strDay = String.valueOf(selectDay);
						}
						if(selectMonth<10){
							strMonth = "0"+selectMonth;
						}else{
							strMonth = String.valueOf(selectMonth);
						}
						String time = selectYear+"-"+strMonth+"-"+strDay;
						// Re-checks the current selection after each month load, since the
						// selected day may only now be known as working.
						if(timeMap.containsKey(time)){
							thatDayWork(time, "",SomeoneArrangesFg.this.name,userid);
						}else{
							// Default display: both rows marked off with fixed hours, morning
							// 09:00-12:00 and afternoon 14:00-17:00.
							shang.setText("上午"+"  ("+"09:00-12:00)");
							shang.setTextColor(getResources().getColor(R.color.second_color));
							status.setText("休");
							status.setEnabled(false);
							status.setBackgroundResource(R.drawable.ban_shape);

							xia.setText("下午"+"  ("+"14:00-17:00)");
							xia.setTextColor(getResources().getColor(R.color.second_color));
							xiu.setText("休");
							xiu.setEnabled(false);
							xiu.setBackgroundResource(R.drawable.ban_shape);
						}
					}
				}
			}
			@Override
			public void onFail(String des) {
			
			}
		});
		
		
	}
	/**
	 * Fetches one day's schedule and sets both rows. Only the first returned entry is used. An
	 * empty or null result shows the off display, and onFail changes nothing.
	 */
	private void thatDayWork(String time, String doctor_id,String name,String user_id) {
		getData(ApiRetrofit.getInstance().getApiService().GetLookListByDay(time, name, doctor_id,user_id),false,new onResponse<List<ArrangeDaySituation>>() {
			@Override
			public void onSuccess(List<ArrangeDaySituation> result) {
				if(result!=null&&result.size()>0){
					result.size();
					ArrangeDaySituation arrangeDaySituation = result.get(0);
					String starttime = arrangeDaySituation.getStarttime();
					String endtime = arrangeDaySituation.getEndtime();
					String starttime_noon = arrangeDaySituation.getStarttime_noon();
					String endtime_noon = arrangeDaySituation.getEndtime_noon();
					String point = "12:00:00";   //你要指定参考的时间点
					// Every time string must be in HH:mm:ss form, or parsing throws and the rows
					// keep their old content. substring(0,5) below keeps just HH:mm.
					DateFormat df = new SimpleDateFormat("HH:mm:ss");
					try
					{
						// With noon bounds, the morning runs from starttime to starttime_noon and
						// the afternoon from endtime_noon to endtime.
						if(starttime_noon!=null&&endtime_noon!=null){
							Date d1 = df.parse(starttime);
							Date d2 = df.parse(endtime);
							Date d3 = df.parse(starttime_noon);
							Date d4 = df.parse(endtime_noon);
							// The morning counts as working only if starttime is earlier than
							// starttime_noon. For example, 08:00:00 before 12:00:00 shows
							// "08:00-12:00" as working.
							if(d1.getTime()<d3.getTime()){
								String text = "上午（"+starttime.substring(0,5)+"-"+starttime_noon.substring(0,5)+")";
								shang.setText(text);
								shang.setTextColor(getResources().getColor(R.color.text_title));
								status.setText("班");
								status.setEnabled(true);
								status.setBackgroundResource(R.drawable.ban_shape);
							}else{
								String text = "上午（"+starttime.substring(0,5)+"-"+starttime_noon.substring(0,5)+")";
								shang.setText(text);
								shang.setTextColor(getResources().getColor(R.color.second_color));
								status.setText("休");
								status.setEnabled(false);
								status.setBackgroundResource(R.drawable.ban_shape);
							}
							// The afternoon counts as working only if endtime_noon is earlier than
							// endtime. For example, 14:00:00 before 17:00:00 shows "14:00-17:00"
							// as working.
							if(d4.getTime()<d2.getTime()){
								String text = "下午（"+endtime_noon.substring(0,5)+"-"+endtime.substring(0,5)+")";
								xia.setText(text);
								xia.setTextColor(getResources().getColor(R.color.text_title));
								xiu.setText("班");
								xiu.setEnabled(true);
								xiu.setBackgroundResource(R.drawable.ban_shape);
							}else{
								String text = "下午（"+endtime_noon.substring(0,5)+"-"+endtime.substring(0,5)+")";
								xia.setText(text);
								xia.setTextColor(getResources().getColor(R.color.second_color));
								xiu.setText("休");
								xiu.setEnabled(false);
								xiu.setBackgroundResource(R.drawable.ban_shape);
							}
						}else{
							// Without noon bounds, one span is split at 12:00:00, and both rows
							// are always shown as working.
							Date d1 = df.parse(starttime);
							Date d2 = df.parse(endtime);
							Date p = df.parse(point);
							// A span ending before noon shows its own end time; otherwise the
							// morning is cut at 12:00. For example, 09:00:00-17:00:00 gives a
							// morning of 09:00-12:00.
							if(d2.getTime()<p.getTime()){
								String text = "上午（"+starttime.substring(0,5)+"-"+endtime.substring(0,5)+")";
								shang.setText(text);
								shang.setTextColor(getResources().getColor(R.color.text_title));
								status.setText("班");
								status.setEnabled(true);
								status.setBackgroundResource(R.drawable.ban_shape);
							}else{
								String text = "上午（"+starttime.substring(0,5)+"-"+"12:00)";
								shang.setText(text);
								shang.setTextColor(getResources().getColor(R.color.text_title));
								status.setText("班");
								status.setEnabled(true);
								status.setBackgroundResource(R.drawable.ban_shape);
							}
							// A span starting after noon shows its own start time; otherwise the
							// afternoon starts at 12:00. The same 09:00:00-17:00:00 span gives an
							// afternoon of 12:00-17:00.
							if (p.getTime() < d1.getTime()) {
								String text = "下午（"+starttime.substring(0,5)+"-"+endtime.substring(0,5)+")";
								xia.setText(text);
								xia.setTextColor(getResources().getColor(R.color.text_title));
								xiu.setText("班");
								xiu.setEnabled(true);
								xiu.setBackgroundResource(R.drawable.ban_shape);
							}else{
								String text = "下午（"+"12:00-"+endtime.substring(0,5)+")";
								xia.setText(text);
								xia.setTextColor(getResources().getColor(R.color.text_title));
								xiu.setText("班");
								xiu.setEnabled(true);
								xiu.setBackgroundResource(R.drawable.ban_shape);
							}


						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}else{
					shang.setText("上午"+"  ("+"09:00-12:00)");
					shang.setTextColor(getResources().getColor(R.color.second_color));
					status.setText("休");
					status.setEnabled(false);
					status.setBackgroundResource(R.drawable.ban_shape);
					
					xia.setText("下午"+"  ("+"14:00-17:00)");
					xia.setTextColor(getResources().getColor(R.color.second_color));
					xiu.setText("休");
					xiu.setEnabled(false);
					xiu.setBackgroundResource(R.drawable.ban_shape);
				}
				
				
			}
			@Override
			public void onFail(String des) {
			
			}
		});
	}
	
	/**
	 * Runs for every date event whatever the selected flag says. It rebuilds the key the same way
	 * getList does and fetches details only for days found in timeMap.
	 */
	@Override
	public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
		selectYear = date.getYear();
		selectMonth = date.getMonth();
		selectDay = date.getDay();
		String strDay = "";
		String strMonth = "";
		if(selectDay<10){
			strDay = "0"+selectDay;
		}else{
			strDay = String.valueOf(selectDay);
		}
		if(selectMonth<10){
			strMonth = "0"+selectMonth;
		}else{
			strMonth = String.valueOf(selectMonth);
		}
		time = selectYear+"-"+strMonth+"-"+strDay;
		if(timeMap.containsKey(time)){
			thatDayWork(time, "",name,userid);
		}else{
			shang.setText("上午"+"  ("+"09:00-12:00)");
			shang.setTextColor(getResources().getColor(R.color.second_color));
			status.setText("休");
			status.setEnabled(false);
			status.setBackgroundResource(R.drawable.ban_shape);

			xia.setText("下午"+"  ("+"14:00-17:00)");
			xia.setTextColor(getResources().getColor(R.color.second_color));
			xiu.setText("休");
			xiu.setEnabled(false);
			xiu.setBackgroundResource(R.drawable.ban_shape);
		}
	}


	/**
	 * Puts a dot on each day in the given collection, using the given colour.
	 */
	public class EventDecorator implements DayViewDecorator {

		private int color;
		private HashSet<CalendarDay> dates;

		public EventDecorator(int color, Collection<CalendarDay> dates) {
			this.color = color;
			// Copied into a HashSet so shouldDecorate is a lookup by CalendarDay equality.
			this.dates = new HashSet<>(dates);
		}

		@Override
		public boolean shouldDecorate(CalendarDay day) {
			return dates.contains(day);
		}

		@Override
		public void decorate(DayViewFacade view) {
			// A DotSpan of radius 5 under the day number.
			view.addSpan(new DotSpan(5, color));
		}
	}
	/**
	 * Paging only reloads data for the new month; the selected date and its rows stay as they were
	 * until getList's success re-checks them.
	 */
	@Override
	public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
		int year = date.getYear();
		int month = date.getMonth();
		getList(year, month,"",name,userid);
	
	}
	
	
}
