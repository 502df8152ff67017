/*
 * Builds bottom-anchored picker dialogs on the Android-PickerView library: a three-level
 * province/city/area picker, single-column education and headcount pickers, two-column year
 * pickers and a year-month-day date picker. Every show method hands its result to a selectListener
 * as three strings, with "" for columns it does not use. The region picker needs data loaded
 * first: prepareCityData parses province.json on a worker thread into three index-aligned lists,
 * then posts a message to mHandler, which sets the static isLoaded flag that showCityPickerView
 * checks. Option pickers get their styling and window setup from getPicker; the school and date
 * pickers repeat that setup around a custom layout.
 */
package com.mivedex.lukeim.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class PickerViewUtil {
    /**
     * Static, so it is shared by every instance, and only mHandler writes it.
     */
    private static boolean isLoaded;
    private TimePickerView pvCustomLunar;
    private OptionsPickerView pvSchool;
    private List<ProvinceBean> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) holds the city names of province i, and options3Items.get(i).get(c)
     * holds the area names of city c in that province, so all three lists index in step with
     * options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private List<String> optionsEduItems = new ArrayList<>();
    private List<String> optionsYearItems = new ArrayList<>(); // 学校的开始
    private List<String> optionsYearItems2 = new ArrayList<>(); // 学校的结束
    private List<String> optionsMonthItems = new ArrayList<>();
    private List<String> optionsNumItems = new ArrayList<>(); // 公司人数
    private Context context;
    private static final int MSG_LOAD_FAILED = 2; // 加载失败

    private static final int MSG_LOAD_SUCCESS = 1; // 加载成功

    /**
     * Set once per instance by prepareCityData; showCityPickerView also reads it to refuse while a
     * load is still running.
     */
    private Thread thread;

    /**
     * parseData sets this when parsing throws; initJsonData clears it before parsing and stops if
     * it is set afterwards.
     */
    private volatile boolean parseFailed;

    /**
     * Fills the fixed option lists once, so every picker on this instance offers the same years
     * even if it stays open across a year change.
     */
    public PickerViewUtil(Context context) {
        this.context = context;
        optionsEduItems.add("小学");
        optionsEduItems.add("初中");
        optionsEduItems.add("高中");
        optionsEduItems.add("中专");
        optionsEduItems.add("大专");
        optionsEduItems.add("本科");
        optionsEduItems.add("学士");
        optionsEduItems.add("硕士");
        optionsEduItems.add("博士");

        optionsNumItems.add("1000人以上");
        optionsNumItems.add("300~1000");
        optionsNumItems.add("100~299");
        optionsNumItems.add("20~100");
        optionsNumItems.add("1~20");


        int index = 40;

        // Java evaluates left to right, so getYear() - i is computed as a number before "年" is
        // appended. With current year Y this gives 40 entries, from "Y年" down to "(Y-39)年".
        for (int i = 0; i < index; i++) {
            optionsYearItems.add(TimeUtils.getYear() - i + "年");
        }

        // Here getYear() + i is also a numeric sum, not a concatenation. The list runs from Y+7
        // down to Y+1, then Y down to Y-34, which is 42 entries with the current year at index 7.
        for (int i = 7; i > 0; i--) {
            optionsYearItems2.add(TimeUtils.getYear() + i + "年");
        }
        for (int i = 0; i < 35; i++) {
            optionsYearItems2.add(TimeUtils.getYear() - i + "年");
        }

        // Index k holds month k+1, from "1月" to "12月".
        for (int i = 0; i < 12; i++) {
            optionsMonthItems.add((i + 1) + "月");
        }

    }

    /**
     * Only the first call on an instance starts a load; later calls do nothing, even if that load
     * failed.
     */
    public void prepareCityData() {
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    initJsonData();
                }
            });
            thread.start();
        }
    }

    /**
     * Runs on the worker thread. It fills options1Items and the two nested lists that
     * showCityPickerView passes to the three-level picker.
     */
    private void initJsonData() {//解析数据
		/**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
		 * 关键逻辑在于循环体
		 *
		 * */
        String JsonData = new GetJsonDataUtil().getJson(context, "province.json");//获取assets目录下的json文件数据

        parseFailed = false;
        ArrayList<ProvinceBean> jsonBean = parseData(JsonData);//转成实体
        // parseData has already posted MSG_LOAD_FAILED, so the lists are left untouched.
        if (parseFailed) {
            return;
        }

        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // A province with a null city list still gets an empty city list and an empty area
            // list appended below. This keeps options2Items and options3Items aligned with
            // options1Items.
            if (jsonBean.get(i).getCity() != null) {
                for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                    String cityName = jsonBean.get(i).getCity().get(c).getName();
                    cityList.add(cityName);//添加城市
                    ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                    city_AreaList.addAll(jsonBean.get(i).getCity().get(c).getArea());

                    province_AreaList.add(city_AreaList);//添加该省所有地区数据
                }
            }


            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // Success is posted only after every list is filled, so the flag never turns true while
        // this instance's lists are half built.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    public void showCityPickerView(final selectListener listener) {// 弹出选择器
        // Blocks the picker until some instance has finished loading city data and this instance's
        // load is not still running.
        if (!isLoaded || (thread != null && thread.isAlive())) {
            ToastUtil.showToast(context, "城市数据加载失败");
            return;
        }
        OptionsPickerView pvOptions = getPicker("选择地区", new onOptionsSelect() {
            @Override
            public void onSelect(int options1, int options2, int options3) {
                // The picker returns positions into the lists given to setPicker. The size checks
                // turn empty levels into "" instead of an index error.
                String opt1 = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                // For a province with no cities, both options2Items.get(options1) and
                // options3Items.get(options1) are empty, so opt2 and opt3 both come back as "".
                String opt2 = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                String opt3 = (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0)
                        ? options3Items.get(options1).get(options2).get(options3)
                        : "";
                listener.result(opt1, opt2, opt3);
            }
        });
        // 三级选择器
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Education picker with one column; the chosen name goes in opt1.
     */
    public void showEduBgPickerView(final selectListener listener) {// 弹出选择器

        OptionsPickerView pvOptions = getPicker("选择学历", new onOptionsSelect() {
            @Override
            public void onSelect(int options1, int options2, int options3) {
                String opt1 = optionsEduItems.size() > 0 ? optionsEduItems.get(options1) : "";
                listener.result(opt1, "", "");
            }
        });
        pvOptions.setPicker(optionsEduItems);
        pvOptions.show();
    }

    /**
     * Headcount picker with one column; the chosen range label goes in opt1.
     */
    public void showPeopleNumPickerView(final selectListener listener) {// 弹出选择器
        OptionsPickerView pvOptions = getPicker("人数", new onOptionsSelect() {
            @Override
            public void onSelect(int options1, int options2, int options3) {
                String opt1 = optionsNumItems.size() > 0 ? optionsNumItems.get(options1) : "";
                listener.result(opt1, "", "");
            }
        });
        pvOptions.setPicker(optionsNumItems);
        pvOptions.show();
    }

    /**
     * Year and month picker. opt1 is the year label from optionsYearItems and opt2 is the month
     * label from optionsMonthItems.
     */
    public void showIntoDatePickerView(String title, final selectListener listener) {// 弹出选择器
        OptionsPickerView pvOptions = getPicker(title, new onOptionsSelect() {
            @Override
            public void onSelect(int options1, int options2, int options3) {
                String opt1 = optionsYearItems.size() > 0 ? optionsYearItems.get(options1) : "";
                String opt2 = optionsMonthItems.size() > 0 ? optionsMonthItems.get(options2) : "";
                listener.result(opt1, opt2, "");
            }
        });
        // 二级选择器
        pvOptions.setNPicker(optionsYearItems, optionsMonthItems, null);
        pvOptions.show();
    }

    /**
     * Start/end year picker with a custom layout. It is built anew on each call and kept in
     * pvSchool because the button handlers need the finished view.
     */
    public void showSchoolDatePickerView(final selectListener listener) {// 弹出选择器
        pvSchool = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1 = optionsYearItems.get(options1);
                // The second column indexes optionsYearItems2, which starts seven years ahead of
                // optionsYearItems, so equal positions give different years.
                String opt2 = optionsYearItems2.get(option2);
                listener.result(opt1, opt2, "");
            }
        }).setLayoutRes(R.layout.picker_date_view, new CustomListener() {

            @Override
            public void customLayout(View v) {
                TextView tvSubmit = v.findViewById(R.id.tv_submit);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Submit calls returnData() before dismiss(); cancel calls only dismiss().
                        pvSchool.returnData();
                        pvSchool.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvSchool.dismiss();
                    }
                });
            }


        })
                .isDialog(true)

                .setDividerColor(context.getResources().getColor(R.color.orage)) //设置系统时轮的选中项颜色
                .setTextColorCenter(context.getResources().getColor(R.color.orage)) //设置系统时轮的选中项颜色
                .setLineSpacingMultiplier(2f)//设置两横线的间距
                .setContentTextSize(16)
                .build();

        pvSchool.setNPicker(optionsYearItems, optionsYearItems2, null);

        // getDialog() may return null, and the layout and window tweaks are then skipped. Otherwise the
        // content is stretched to screen width and anchored to the bottom.
        Dialog mDialog = pvSchool.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(context),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvSchool.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);    //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        pvSchool.show();
    }

    /**
     * Date-only picker that starts on the current date. Its range runs from 1 January 1990 to
     * today.
     */
    public void showSendDateView(String title, final selectListener listener) {// 弹出选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 means January.
        startDate.set(1990, 0, 1);//设置最小时间

        Calendar endDate = Calendar.getInstance();
        endDate.set(TimeUtils.getYear(), TimeUtils.getMonth() - 1, TimeUtils.getDay());//最大日期

        pvCustomLunar = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date goes to the listener as opt1, formatted by DateUtils.getTime;
                // opt2 and opt3 are "".
                listener.result(DateUtils.getTime(date), "", "");

            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.picker_date_view, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The layout is shared with the school picker. Its options wheel and title
                        // row are hidden here, so the title text set below is not visible.
                        View optionspicker = v.findViewById(R.id.optionspicker);
                        optionspicker.setVisibility(View.GONE);
                        View llTitle = v.findViewById(R.id.ll_title);
                        llTitle.setVisibility(View.GONE);
                        TextView tvSubmit = v.findViewById(R.id.tv_submit);
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvTitle.setText(title);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }


                })
                .isDialog(true)

                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(context.getResources().getColor(R.color.orage)) //设置系统时轮的选中项颜色
                .setTextColorCenter(context.getResources().getColor(R.color.orage)) //设置系统时轮的选中项颜色
                .setLineSpacingMultiplier(2f)//设置两横线的间距
                .setContentTextSize(16)
                .build();


        Dialog mDialog = pvCustomLunar.getDialog();

        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(context),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomLunar.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);    //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        pvCustomLunar.show();
    }

    /**
     * Shared builder for the single-column and multi-column option pickers; callers supply the
     * data and then call show().
     */
    public OptionsPickerView getPicker(String title, final onOptionsSelect mSelect) {// 创建一个选项选择器
        // Passes the library's three selected positions straight to mSelect; the caller maps them
        // to labels.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mSelect.onSelect(options1, option2, options3);
            }
        })
                .isDialog(true)
                .setTitleText(title)//标题
                .setCancelColor(context.getResources().getColor(R.color.grey))//取消按钮文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.orage))//确定按钮文字颜色
                .setTitleBgColor(context.getResources().getColor(R.color.white))//标题文字颜色
                .setDividerColor(context.getResources().getColor(R.color.orage)) //设置系统时轮的选中项颜色
                .setTextColorCenter(context.getResources().getColor(R.color.orage)) //设置系统时轮的选中项颜色
                .setLineSpacingMultiplier(2f)//设置两横线的间距
                .setSubCalSize(16)
                .setContentTextSize(16)
                .build();
        // This bottom-sheet window setup is the same as the one used for the school and date
        // pickers.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(context),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);    //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        return pvOptions;
    }

    /**
     * Uses org.json to split the array, then fastjson to map each element to ProvinceBean. On any
     * exception it flags the failure, posts MSG_LOAD_FAILED and returns what was parsed so far;
     * for example, if element 2 fails, a list of two is returned, which initJsonData then
     * discards.
     */
    public ArrayList<ProvinceBean> parseData(String result) {//fastjson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for a non-object element, so toString() throws and
                // the catch below handles it.
                ProvinceBean entity = com.alibaba.fastjson.JSON.parseObject(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            parseFailed = true;
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this instance, so
     * handleMessage and the isLoaded writes run there and not on the worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    isLoaded = false;
                    break;
            }
        }
    };

    /**
     * Drops pending load messages so a late result cannot change isLoaded. It does not stop a
     * parse that is still running.
     */
    public void destroyHandle() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Receives up to three picked labels; a column a picker does not use comes back as "".
     */
    public interface selectListener {
        void result(String opt1, String opt2, String opt3);
    }

    /**
     * Receives the raw selected positions for up to three columns.
     */
    public interface onOptionsSelect {
        void onSelect(int options1, int options2, int options3);
    }
}
