/*
 * Shows and edits a user's body profile (gender, age, height, weight and a daily step goal) and
 * derives a BMI with a body-type label from height and weight. init wires the toolbar and
 * pull-to-refresh, builds one wheel picker per field, then loadBodyInfo fetches the profile on an
 * IO thread and showBodyInfo writes it into the row TextViews on the main thread. Those TextViews
 * are the only copy of the values: a picker confirm writes the chosen text into its row, saveField
 * parses that text back to send one field to the server, and updateBmi parses the height and
 * weight text to recompute BMI. Tapping the BMI row opens another route with the shown BMI, or 0
 * when none is shown.
 */
package com.cyralin.tujivideo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.qmtv.lib.util.ToastUtils;
import com.qsmy.business.analytics.event.EventReporter;
import com.cyralin.tujivideo.bean.BodyinfoBean;
import com.cyralin.tujivideo.bean.GeneralResponse;
import com.cyralin.tujivideo.utils.ApplicationComponentHelper;
import com.cyralin.tujivideo.utils.StringUtils;
import com.zoubuting.zbt.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 身体数据页面
 */
@Route(path = "/body/data")
public class MyBodyDataActivity extends BaseActivity {

    @Autowired(name = "sid")
    String sessionId;

    @BindView(R.id.include_toolbar_title)
    TextView ToolBarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.body_data_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.body_gender)
    RelativeLayout gender;
    /**
     * The *_data TextViews hold the only copy of each value. saveField and updateBmi parse their
     * text back, so the unit suffixes written here ("厘米", "kg") must stay in step with the split
     * calls there.
     */
    @BindView(R.id.body_gender_data)
    TextView gender_data;

    @BindView(R.id.body_age)
    RelativeLayout age;
    @BindView(R.id.body_age_data)
    TextView age_data;

    @BindView(R.id.body_height)
    RelativeLayout height;
    @BindView(R.id.body_height_data)
    TextView height_data;

    @BindView(R.id.body_weight)
    RelativeLayout weight;
    @BindView(R.id.body_weight_data)
    TextView weight_data;

    @BindView(R.id.body_purpose)
    RelativeLayout purpose;
    @BindView(R.id.body_purpose_data)
    TextView purpose_data;

    @BindView(R.id.body_bmi)
    RelativeLayout bmi;
    @BindView(R.id.body_bmi_data)
    TextView bmi_data;
    @BindView(R.id.body_bmi_type)
    TextView bmi_type;

    /**
     * The pickers are built once in init() and stay null until then. onViewClicked calls show() on
     * them without a null check.
     */
    private OptionsPickerView<String> genderPicker; //性别选择器
    private OptionsPickerView<String> agePicker;    //年龄选择器
    private OptionsPickerView<String> heightPicker; //身高选择器
    private OptionsPickerView<String> weightPicker; //体重选择器
    private OptionsPickerView<String> purposePicker; //目标步数选择器

    /**
     * Each list backs the picker of the same name. The options1 index passed to a picker's select
     * listener is an index into its list. The lists are only ever appended to, so building a
     * picker twice would duplicate its entries.
     */
    private ArrayList<String> genderList = new ArrayList<>();
    private ArrayList<String> ageList = new ArrayList<>();
    private ArrayList<String> heightList = new ArrayList<>();
    private ArrayList<String> weightList = new ArrayList<>();
    private ArrayList<String> purposeList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNeedInject = false;
        super.onCreate(savedInstanceState);
        // Fires on every creation of the activity, so a recreated instance reports the page again.
        EventReporter.report("6000031", "page", "", "", "", "show");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bodydata;
    }

    @Override
    protected void init() {
        ToolBarTitle.setText("身体数据");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 200 ms after the pull. Both of loadBodyInfo's callbacks clear
                // the spinner, so it stops whether the request succeeds or fails.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBodyInfo();
                    }
                }, 200);
            }
        });
        // The pickers must exist before any row can be tapped, so they are built before the first
        // load.
        initGenderPicker();
        initAgePicker();
        initHeightPicker();
        initWeightPicker();
        initPurposePicker();

        // The first load runs without the spinner showing; the setRefreshing(false) calls in the
        // callbacks are then harmless.
        loadBodyInfo();
    }

    private void loadBodyInfo() {
        // The request runs on the IO scheduler and results are delivered on the main thread,
        // because the callbacks touch views.
        ApplicationComponentHelper.getApplicationComponent().getUserRestClient().getBodyInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GeneralResponse<BodyinfoBean>>() {
            @Override
            public void accept(GeneralResponse<BodyinfoBean> bodyinfoBeanGeneralResponse) throws Exception {
                handleResponse(bodyinfoBeanGeneralResponse);
            }
            public void handleResponse(GeneralResponse<BodyinfoBean> response) throws Exception {
                // The spinner is stopped before the code check, so it also stops for non-zero
                // codes.
                refreshLayout.setRefreshing(false);
                // A non-zero code or null data leaves every row as it was, with no message; only a
                // thrown error shows the failure toast.
                if (response.code == 0 && response.getData() != null) {
                    showBodyInfo(response.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }
            public void handleError(Throwable throwable) throws Exception {
                refreshLayout.setRefreshing(false);
                ToastUtils.show("请求数据失败，请稍后重试");
            }
        });
    }

    /*
    * 保存身体数据
    * */
    private void saveField(int type) {
        // Splitting on the unit strips it: "170厘米" gives ["170"], so height_num is "170". Empty
        // text gives [""], so the number is "" and the length check below skips it.
        String[] height = height_data.getText().toString().split("厘米");
        String[] weight = weight_data.getText().toString().split("kg");
        String height_num = height[0];
        String weight_num = weight[0];
        Map<String, String> params = new HashMap<>();
        // Each type gates exactly one key (1 age, 2 height, 3 weight, 4 targetFeet, 5 gender), so
        // one call sends at most one field.
        if (age_data.getText().toString().length() > 0 && type == 1) {
            params.put("age", age_data.getText().toString());
        }
        if (height_num.length() > 0 && type == 2) {
            params.put("height", height_num);
        }
        if (weight_num.length() > 0 && type == 3) {
            params.put("weight", weight_num);
        }
        if (purpose_data.getText().toString().length() > 0 && type == 4) {
            params.put("targetFeet", purpose_data.getText().toString());
        }
        // Gender is always sent for type 5. Empty text sends "3", "女" sends "0", and anything
        // else, including "男", sends "1". showBodyInfo maps "0" and "1" back to the same labels.
        if (type == 5) {
            if (StringUtils.isEmpty(gender_data.getText().toString())) {
                params.put("gender", "3");
            } else if (gender_data.getText().toString().equals("女")) {
                params.put("gender", "0");
            } else {
                params.put("gender", "1");
            }
        }
        // No request is made when the gated field is empty, for example type 1 while the age row
        // is blank.
        if (params.size() == 0) {
            return;
        }

        // A success toast appears only for code 0 with non-null data. Other responses and errors
        // tell the user the save failed, and the row keeps the newly picked value.
        ApplicationComponentHelper.getApplicationComponent().getUserRestClient().saveBodyInfo(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GeneralResponse<BodyinfoBean>>() {
            @Override
            public void accept(GeneralResponse<BodyinfoBean> bodyinfoBeanGeneralResponse) throws Exception {
                handleResponse(bodyinfoBeanGeneralResponse);
            }
            public void handleResponse(GeneralResponse<BodyinfoBean> response) throws Exception {
                // Unlike loadBodyInfo, this path touches no spinner; it only shows a toast.
                if (response.code == 0 && response.getData() != null) {
                    ToastUtils.show("保存数据成功");
                } else {
                    ToastUtils.show("保存数据失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }
            public void handleError(Throwable throwable) throws Exception {
                ToastUtils.show("保存数据失败");
            }
        });
    }

    private void showBodyInfo(BodyinfoBean dataBean) {
        // Any gender code other than "0" or "1", including the "3" that saveField sends for an
        // empty row, is shown as blank.
        if (!TextUtils.isEmpty(dataBean.getGender())) {
            if (dataBean.getGender().equals("0")) {
                gender_data.setText("女");
            } else if (dataBean.getGender().equals("1")) {
                gender_data.setText("男");
            } else {
                gender_data.setText("");
            }
        } else {
            gender_data.setText("");
        }
        if (!StringUtils.isEmpty(dataBean.getAge())) {
            // A value of 0 or below blanks the row. A string that is not an integer makes
            // Integer.parseInt throw; RxJava hands that to the error consumer, so the failure
            // toast appears and later fields are not filled.
            if (Integer.parseInt(dataBean.getAge()) > 0) {
                age_data.setText(dataBean.getAge());
            } else {
                age_data.setText("");
            }
        } else {
            age_data.setText("");
        }
        if (!StringUtils.isEmpty(dataBean.getHeight())) {
            if (Integer.parseInt(dataBean.getHeight()) > 0) {
                // The suffix matches the picker entries, so a server value of "170" shows as
                // "170厘米", the same text the height picker writes.
                height_data.setText(dataBean.getHeight() + "厘米");
            } else {
                height_data.setText("");
            }
        } else {
            height_data.setText("");
        }
        if (!StringUtils.isEmpty(dataBean.getWeight())) {
            if (Integer.parseInt(dataBean.getWeight()) > 0) {
                weight_data.setText(dataBean.getWeight() + "kg");
            } else {
                weight_data.setText("");
            }
        } else {
            weight_data.setText("");
        }
        if (!StringUtils.isEmpty(dataBean.getTargetFeet())) {
            if (Integer.parseInt(dataBean.getTargetFeet()) > 0) {
                purpose_data.setText(dataBean.getTargetFeet());
            } else {
                purpose_data.setText("");
            }
        } else {
            purpose_data.setText("");
        }
        // Runs after all rows are set. If height or weight ended up blank, updateBmi returns early
        // and the previous BMI text and label stay on screen.
        updateBmi();
    }

    @OnClick({R.id.body_gender, R.id.body_age, R.id.body_height, R.id.body_weight, R.id.body_purpose, R.id.body_bmi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.body_gender:
                genderPicker.show(); // 性别
                break;
            case R.id.body_age:
                agePicker.show(); // 年龄
                break;
            case R.id.body_height:
                heightPicker.show(); // 身高
                break;
            case R.id.body_weight:
                weightPicker.show(); // 体重
                break;
            case R.id.body_purpose:
                purposePicker.show(); // 目标步数
                break;
            case R.id.body_bmi:
                double bmi;
                // bmi_data is written only by updateBmi, as a one-decimal number, so
                // Double.valueOf parses it. roundTo keeps it at one decimal for the extra passed
                // to the next page.
                if (!StringUtils.isEmpty(bmi_data.getText())) {
                    bmi = roundTo(Double.valueOf(bmi_data.getText().toString()), 1);
                    ARouter.getInstance().build("/body/data/bmi").withDouble("bmi", bmi).navigation();
                } else {
                    // With no BMI shown, the next page receives 0.
                    ARouter.getInstance().build("/body/data/bmi").withDouble("bmi", 0).navigation();
                }
                break;
            default:
                break;
        }
    }

    // 更新 BMI
    private void updateBmi() {
        // The splits run before the emptiness check; on empty text they just yield [""].
        String height[] = height_data.getText().toString().split("厘米"); // 身高
        String weight[] = weight_data.getText().toString().split("kg"); // 体重
        if (StringUtils.isEmpty(weight_data.getText()) || StringUtils.isEmpty(height_data.getText())) {
            return;
        }
        String height_num = height[0];
        String weight_num = weight[0]; // 四舍五入计算 BMI，并且保留一位小数
        // Example: weight "65", height "170". 65/170 rounds to 0.38235, then /170 rounds to
        // 0.00225, times 10000 gives "22.50000", and roundTo gives 22.5. The exact quotient is
        // about 22.49; the five-place intermediate rounding moves it to 22.5.
        double bmi = Double.valueOf(divideScaled(weight_num, height_num, 5));
        double roundedBmi = roundTo(bmi, 1);
        bmi_data.setText(String.valueOf(roundedBmi)); // 设置 BMI
        bmi_type.setVisibility(View.VISIBLE);
        // 体型判断（中国标准）
        if (1.5 < roundedBmi && roundedBmi < 18.5) {
            bmi_type.setText("偏瘦"); // 偏瘦
        } else if (18.4 < roundedBmi && roundedBmi < 24) {
            bmi_type.setText("理想"); // 理想体重
        } else if (23.9 < roundedBmi && roundedBmi < 28) {
            bmi_type.setText("偏胖"); // 偏胖
        } else if (27.9 < roundedBmi && roundedBmi < 2222.3) {
            bmi_type.setText("肥胖"); // 肥胖
        } else {
            // INVISIBLE, not GONE, so the label's space in the row is kept.
            bmi_type.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 计算 weightKg / heightCm / heightCm * 10000（体重 kg、身高 cm 时即为 BMI），每一步按 scale 位小数四舍五入。
     * @param weightKg 体重
     * @param heightCm 身高
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 计算结果
     */
    public String divideScaled(String weightKg, String heightCm, int scale) {
        // Only a negative scale is rejected; zero passes and makes each division round to a whole
        // number.
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // Both strings must be plain decimals: new BigDecimal throws NumberFormatException on text
        // such as "". A height of "0" makes divide throw ArithmeticException. updateBmi only calls
        // this with non-empty picker or server values.
        BigDecimal weightDecimal = new BigDecimal(weightKg);
        BigDecimal heightDecimal = new BigDecimal(heightCm);
        weightDecimal = weightDecimal.divide(heightDecimal, scale, BigDecimal.ROUND_HALF_UP);
        // The second division is rounded to scale again before the ×10000. The result is then set
        // to scale places, so the string always has exactly scale decimals, for example "22.50000"
        // for scale 5.
        return weightDecimal.divide(heightDecimal, scale, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(10000)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public double roundTo(double value, int places) {
        if (places < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // Going through Double.toString rounds the printed decimal, not the binary value. 1.15
        // becomes "1.15" and rounds half-up to 1.2, whereas new BigDecimal(1.15) holds 1.1499999…
        // and would give 1.1.
        BigDecimal rounded = new BigDecimal(Double.toString(value));
        rounded = rounded.setScale(places, BigDecimal.ROUND_HALF_UP);
        return rounded.doubleValue();
    }

    // 性别选择器
    private void initGenderPicker() {
        // Two entries, and the picker preselects index 0 ("男") on every open, whatever the row
        // currently shows.
        genderList.add("男");
        genderList.add("女");
        //条件选择器
        genderPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Setting the text first matters: saveField(5) reads the gender row text to choose
                // the code it sends.
                gender_data.setText(genderList.get(options1));
                saveField(5);
            }
        }).setContentTextSize(26).setDividerColor(Color.parseColor("#00000000")).setSelectOptions(0)
                .setLayoutRes(R.layout.bodydata_comoon_pickerview, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button btnSubmit = v.findViewById(com.qsmy.lib.R.id.btnSubmit);
                        Button btnCancel = v.findViewById(com.qsmy.lib.R.id.btnCancel);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current position to the
                                // OnOptionsSelectListener above, which fills the row and saves.
                                // Cancel only dismisses, so nothing changes or is sent.
                                genderPicker.returnData();
                                genderPicker.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                genderPicker.dismiss();
                            }
                        });
                    }
                }).setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setOutSideCancelable(true).isDialog(false).setOutSideColor(1291845632)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Scrolling the wheel does nothing on its own; only the confirm button commits
                    // a choice.
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).build();
        genderPicker.setPicker(genderList);
    }

    // 年龄选择器
    private void initAgePicker() {
        // Ages 5 through 120, 116 entries. The preselected index 15 is "20", fixed regardless of
        // the age shown.
        for (int years = 5; years < 121; years++) {
            ageList.add(""+years);
        }
        //条件选择器
        agePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Age is not part of the BMI, so no updateBmi call follows here.
                age_data.setText(ageList.get(options1));
                saveField(1);
            }
        }).setContentTextSize(26).setDividerColor(Color.parseColor("#00000000")).setSelectOptions(15)
                .setLayoutRes(R.layout.bodydata_comoon_pickerview, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button btnSubmit = v.findViewById(com.qsmy.lib.R.id.btnSubmit);
                        Button btnCancel = v.findViewById(com.qsmy.lib.R.id.btnCancel);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                agePicker.returnData();
                                agePicker.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                agePicker.dismiss();
                            }
                        });
                    }
                }).setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setOutSideCancelable(true).isDialog(false).setOutSideColor(1291845632)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).build();
        agePicker.setPicker(ageList);
    }

    // 身高选择器
    private void initHeightPicker() {
        // Heights 30 through 250, 221 entries, each with the "厘米" suffix that saveField and
        // updateBmi strip. The preselected index 140 is "170厘米".
        for (int cm = 30; cm < 251; cm++) {
            heightList.add(cm + "厘米");
        }
        //条件选择器
        heightPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                height_data.setText(heightList.get(options1));
                // The save runs before the BMI update, and both read the row text set on the line
                // above, so the sent value and the BMI agree.
                saveField(2); // 保存身高
                updateBmi(); // 更新 BMI
            }
        }).setContentTextSize(26).setDividerColor(Color.parseColor("#00000000")).setSelectOptions(140)
                .setLayoutRes(R.layout.bodydata_comoon_pickerview, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button btnSubmit = v.findViewById(com.qsmy.lib.R.id.btnSubmit);
                        Button btnCancel = v.findViewById(com.qsmy.lib.R.id.btnCancel);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                heightPicker.returnData();
                                heightPicker.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                heightPicker.dismiss();
                            }
                        });
                    }
                }).setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setOutSideCancelable(true).isDialog(false).setOutSideColor(1291845632)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).build();
        heightPicker.setPicker(heightList);
    }

    // 体重选择器
    private void initWeightPicker() {
        // Weights 10 through 200, 191 entries with a "kg" suffix. The preselected index 50 is
        // "60kg".
        for (int kg = 10; kg < 201; kg++) {
            weightList.add(kg + "kg");
        }
        //条件选择器
        weightPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // As with height, the row text is the value that both saveField(3) and updateBmi
                // parse, so it is set first.
                weight_data.setText(weightList.get(options1));
                saveField(3); // 保存体重
                updateBmi(); // 更新 BMI
            }
        }).setContentTextSize(26).setDividerColor(Color.parseColor("#00000000")).setSelectOptions(50)
                .setLayoutRes(R.layout.bodydata_comoon_pickerview, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button btnSubmit = v.findViewById(com.qsmy.lib.R.id.btnSubmit);
                        Button btnCancel = v.findViewById(com.qsmy.lib.R.id.btnCancel);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                weightPicker.returnData();
                                weightPicker.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                weightPicker.dismiss();
                            }
                        });
                    }
                }).setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setOutSideCancelable(true).isDialog(false).setOutSideColor(1291845632)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).build();
        weightPicker.setPicker(weightList);
    }

    // 目标步数选择器
    private void initPurposePicker() {
        // Step goals from 2000 to 30000 in steps of 1000, 29 entries. The preselected index 6 is
        // "8000".
        for (int thousand = 2; thousand < 31; thousand++) {
            purposeList.add("" + thousand * 1000);
        }
        //条件选择器
        purposePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The number is stored without a unit, so saveField(4) sends the row text
                // unchanged as targetFeet.
                purpose_data.setText(purposeList.get(options1));
                saveField(4);
            }
        }).setContentTextSize(26).setDividerColor(Color.parseColor("#00000000")).setSelectOptions(6)
                .setLayoutRes(R.layout.bodydata_comoon_pickerview, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button btnSubmit = v.findViewById(com.qsmy.lib.R.id.btnSubmit);
                        Button btnCancel = v.findViewById(com.qsmy.lib.R.id.btnCancel);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                purposePicker.returnData();
                                purposePicker.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                purposePicker.dismiss();
                            }
                        });
                    }
                }).setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setOutSideCancelable(true).isDialog(false).setOutSideColor(1291845632)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).build();
        purposePicker.setPicker(purposeList);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. false is returned for every key, including back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return false;
    }
}
