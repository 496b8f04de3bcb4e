/*
 * Builds a color report screen for one color passed in an Intent extra. The color is forced to
 * opaque RGB, and the screen is themed with it. Local tables are filled at once: light and dark
 * gradient swatches, channel percentages, and CSS/HTML snippets. Color-space and number-base
 * tables are filled only after a form POST to a remote converter succeeds. readExtras must run
 * before applyColor, and applyColor before the rest of initView, because each step reads the
 * fields and adapters set up by the one before it. Failed requests retry a fixed number of times
 * before a failure toast; most text views copy their content to the clipboard when tapped.
 */
package com.dalberen.colortools.ui.color_hex_analysis;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseActivity;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;
import com.dalberen.colortools.base.page.widget.MyGridLayoutManager;
import com.dalberen.colortools.base.page.widget.MyLinearLayoutManager;
import com.dalberen.colortools.been.ColorConverSpacesBean;
import com.dalberen.colortools.been.ColorHexAnalysisPercentages;
import com.dalberen.colortools.been.ColorHexAnalysisSimilarHex;
import com.dalberen.colortools.been.ColorHexAnalysisSpacesItem;
import com.dalberen.colortools.been.ColorHexAnalysisSpacesLine;
import com.dalberen.colortools.been.ColorHexAnalysisTitle;
import com.dalberen.colortools.ui.color_preview.ColorPreviewActivity;
import com.github.clans.fab.FloatingActionMenu;
import com.gyf.immersionbar.ImmersionBar;

import app.remote.ConfigRepository;
import app.remote.subscriber.ApiSubscriber;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.ColorUtils;
import app.util.JsonUtil;
import app.util.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Launched through invoke, which passes the color under EXTRA_COLOR; a missing extra falls back to
 * white.
 */
public class ColorHexAnalysisActivity extends BaseActivity {

    /**
     * Log tag passed to AppLog for the request parameters and retry messages.
     */
    private static final String TAG = "ColorHexAnalysisActivit";
    /**
     * Intent extra key for the int ARGB color; written by invoke and read by readExtras.
     */
    public static final String EXTRA_COLOR = "EXTRA_COLOR";

    @BindView(R.id.root)
    public RelativeLayout rootLayout;
    @BindView(R.id.rl_topbar)
    public RelativeLayout rlTopbar;
    @BindView(R.id.menu_fab)
    public FloatingActionMenu menuFab;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_preview_hex)
    public TextView tvPreviewHex;
    @BindView(R.id.ll_white_preview)
    public View llWhitePreview;
    @BindView(R.id.ll_black_preview)
    public View llBlackPreview;
    @BindView(R.id.tv_white_preview)
    public TextView tvWhitePreview;
    @BindView(R.id.tv_black_preview)
    public TextView tvBlackPreview;
    @BindView(R.id.tv_css_code)
    public TextView tvCssCode;
    @BindView(R.id.tv_text_fond_code)
    public TextView tvTextFondCode;
    @BindView(R.id.tv_text_fond_code_preview)
    public TextView tvTextFondCodePreview;
    @BindView(R.id.tv_background_code)
    public TextView tvBackgroundCode;
    @BindView(R.id.tv_background_code_preview)
    public TextView tvBackgroundCodePreview;
    @BindView(R.id.tv_border_code)
    public TextView tvBorderCode;
    @BindView(R.id.tv_border_code_preview)
    public TextView tvBorderCodePreview;
    @BindView(R.id.tv_color_hex_title)
    public TextView tvColorHexTitle;
    @BindView(R.id.tv_color_spaces_title)
    public TextView tvColorSpacesTitle;
    @BindView(R.id.recycler_spaces)
    public GlideRecyclerView recyclerSpaces;
    @BindView(R.id.ll_spaces)
    public LinearLayout llSpaces;
    @BindView(R.id.tv_color_base_title)
    public TextView tvColorBaseTitle;
    @BindView(R.id.ll_base)
    public LinearLayout llBase;
    @BindView(R.id.recycler_base)
    public GlideRecyclerView recyclerBase;
    @BindView(R.id.recycler_similar)
    public GlideRecyclerView recyclerSimilar;

    /**
     * Holds the raw extra until applyColor rebuilds it without alpha; after that it is always
     * fully opaque.
     */
    private int color;
    /**
     * Hex string without a leading '#'; every use prepends '#' itself.
     */
    private String hexCode;
    /**
     * Read only to decide whether to warn that transparency is ignored.
     */
    private int alpha;
    /**
     * red, green and blue stay in 0..255 and feed the request body, the base table and the preview
     * text.
     */
    private int red;
    private int green;
    private int blue;

    /**
     * spacesAdapter and baseAdapter share one adapter class but hold separate lists, so they need
     * separate instances.
     */
    private ColorHexAnalysisSpacesAdapter spacesAdapter;
    private ColorHexAnalysisSpacesAdapter baseAdapter;
    private ColorHexAnalysisSimilarAdapter similarAdapter;

    /**
     * Counts consecutive request failures; reset on entry and on every successful response.
     */
    private int retryCount = 0;

    /**
     * On Lollipop and above with a non-null view, starts with a shared-element transition named
     * "share"; otherwise it falls back to a plain start with a slide-from-bottom animation.
     */
    public static void invoke(Activity context, int color, View shareView) {
        Intent intent = new Intent(context, ColorHexAnalysisActivity.class);
        intent.putExtra(EXTRA_COLOR, color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && shareView != null) {
            context.startActivity(intent, ActivityOptions
                    .makeSceneTransitionAnimation(context, shareView, "share")
                    .toBundle());
        } else {
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        }
    }

    /**
     * Layout that BaseActivity inflates and binds before initView runs.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_color_hex_analysis;
    }

    /**
     * Splits the color into channels, rebuilds it as opaque and themes the screen, then creates
     * all three list adapters with no data so later setNewData calls have targets.
     */
    private void applyColor() {
        // 分解ARGB成份
        alpha = color >>> 24;
        red = (color & 0xFF0000) >> 16;
        green = (color & 0xFF00) >> 8;
        blue = color & 0xFF;

        // Anything short of fully opaque triggers the toast, since the alpha byte is dropped
        // below.
        if (alpha != 255) {
            Toast.makeText(context, "此报告将忽略透明度参数\n现已用100%(完全不透明)形式展示 ", Toast.LENGTH_LONG).show();
        }
        // Parsing "#" plus the RGB-only hex yields an opaque color, so the report and every later
        // use of color ignore the original alpha.
        hexCode = ColorUtils.rgbToHex(red, green, blue);
        color = Color.parseColor("#" + hexCode);
        rootLayout.setBackgroundColor(color);
        rlTopbar.setBackgroundColor(color);
        tvTitle.setText("色彩空间报告");
        // A dark color gets white title text and light status-bar icons; a light one gets black
        // text and dark icons.
        boolean isDarkBackground = ColorUtils.isBackgroundDark(color);
        ImmersionBar.with(this)
                .statusBarColorInt(color)
                .statusBarDarkFont(!isDarkBackground)
                .init();
        tvTitle.setTextColor(isDarkBackground ? Color.WHITE : Color.BLACK);

        tvColorHexTitle.setText("#" + hexCode + " Color Hex");
        // The swatch gets rounded corners and a light gray outline so a very light color still
        // shows against the background.
        GradientDrawable previewHexDrawable = new GradientDrawable();
        previewHexDrawable.setCornerRadius(15);
        previewHexDrawable.setStroke(3, Color.parseColor("#F2F2F2"));
        previewHexDrawable.setColor(color);
        tvPreviewHex.setBackground(previewHexDrawable);
        tvPreviewHex.setText("#" + hexCode + "\n" + "（" + red + " , " + green + " , " + blue + "）");
        tvPreviewHex.setTextColor(isDarkBackground ? Color.WHITE : Color.BLACK);

        // One transparent box with a thick border in the report color frames both the spaces and
        // base tables.
        GradientDrawable spacesBorderDrawable = new GradientDrawable();
        spacesBorderDrawable.setCornerRadius(15);
        spacesBorderDrawable.setStroke(6, color);
        spacesBorderDrawable.setColor(Color.TRANSPARENT);
        llSpaces.setBackground(spacesBorderDrawable);
        // A new drawable from the constant state, made mutable, gives llBase its own copy so a
        // later change to one frame does not affect the other.
        llBase.setBackground(spacesBorderDrawable.getConstantState().newDrawable().mutate());


        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // Starts empty; filled by loadConversions on the first successful response.
        spacesAdapter = new ColorHexAnalysisSpacesAdapter(null);
        recyclerSpaces.setLayoutManager(linearLayoutManager);
        recyclerSpaces.setNestedScrollingEnabled(false);
        recyclerSpaces.setHasFixedSize(true);
        recyclerSpaces.setAdapter(spacesAdapter);
        // Tapping a data row copies it as "NAME：v1   v2   v3", e.g. "RGB：255   136   0"; taps on
        // separator rows are ignored.
        spacesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                if (item.getItemType() == ColorHexAnalysisSpacesAdapter.TYPE_ITEM) {
                    ColorHexAnalysisSpacesItem entity = (ColorHexAnalysisSpacesItem) item;
                    String spaceText;
                    // Only the CMYK row has a fourth value, so title5 is null for every other
                    // space and is left out of the copied text.
                    if (entity.getTitle5() == null) {
                        spaceText = entity.getTitle1().getTitle() + "：" + entity.getTitle2().getTitle() + "   " + entity.getTitle3().getTitle() + "   " + entity.getTitle4().getTitle();
                    } else {
                        spaceText = entity.getTitle1().getTitle() + "：" + entity.getTitle2().getTitle() + "   " + entity.getTitle3().getTitle() + "   " + entity.getTitle4().getTitle() + "   " + entity.getTitle5().getTitle();
                    }
                    AppUtils.copyToClipboard(ColorHexAnalysisActivity.this, spaceText);
                    Toast.makeText(context, "已复制\n" + spaceText, Toast.LENGTH_SHORT).show();
                }
            }
        });

        MyLinearLayoutManager linearLayoutManager1 = new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager1.setSmoothScrollbarEnabled(true);
        linearLayoutManager1.setAutoMeasureEnabled(true);
        // Holds the binary, octal, decimal and hex rows; they are also filled only once the remote
        // request succeeds.
        baseAdapter = new ColorHexAnalysisSpacesAdapter(null);
        recyclerBase.setLayoutManager(linearLayoutManager1);
        recyclerBase.setNestedScrollingEnabled(false);
        recyclerBase.setHasFixedSize(true);
        recyclerBase.setAdapter(baseAdapter);
        // Base rows always have exactly three values, so only four titles are joined here.
        baseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                if (item.getItemType() == ColorHexAnalysisSpacesAdapter.TYPE_ITEM) {
                    ColorHexAnalysisSpacesItem entity = (ColorHexAnalysisSpacesItem) item;
                    String spaceText = entity.getTitle1().getTitle() + "：" + entity.getTitle2().getTitle() + "   " + entity.getTitle3().getTitle() + "   " + entity.getTitle4().getTitle();
                    AppUtils.copyToClipboard(ColorHexAnalysisActivity.this, spaceText);
                    Toast.makeText(context, "已复制\n" + spaceText, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Four columns: TYPE_HEX swatches take one cell each, and every other item type spans a
        // full row.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 4);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        similarAdapter = new ColorHexAnalysisSimilarAdapter(null);
        recyclerSimilar.setLayoutManager(gridLayoutManager);
        recyclerSimilar.setNestedScrollingEnabled(false);
        recyclerSimilar.setHasFixedSize(true);
        recyclerSimilar.setAdapter(similarAdapter);
        similarAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Reads the adapter's data list directly, so setNewData must have run before the
                // grid lays out any row.
                int type = similarAdapter.getData().get(position).getItemType();
                return type == ColorHexAnalysisSimilarAdapter.TYPE_HEX ? 1 : 4;
            }
        });
        // Child clicks only act on hex swatches; titles and percentage rows fall through.
        similarAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                if (item.getItemType() == ColorHexAnalysisSimilarAdapter.TYPE_HEX) {
                    ColorHexAnalysisSimilarHex entity = (ColorHexAnalysisSimilarHex) item;
                    switch (view.getId()) {
                        // The hex label copies the swatch's hex string.
                        case R.id.tbHex:
                            String similarHex = entity.getColorHex();
                            AppUtils.copyToClipboard(ColorHexAnalysisActivity.this, similarHex);
                            Toast.makeText(context, "已复制\n" + similarHex, Toast.LENGTH_SHORT).show();
                            break;
                        // The swatch background opens a new report for that color, with the tapped
                        // view as the shared element.
                        case R.id.tvBg:
                            int similarColor = Color.parseColor(entity.getColorHex());
                            invoke(ColorHexAnalysisActivity.this, similarColor, view);
                            break;
                    }

                }
            }
        });
    }

    /**
     * Order matters: readExtras sets color, and applyColor derives hexCode, the channels and the
     * adapters that the rest of this method and loadConversions read.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        readExtras();
        applyColor();
        bindListeners();
        // The loading dialog stays up until the request succeeds or its retries run out.
        showLoadingDialog();
        loadConversions();
        // A raw List, because it mixes title, gradient and percentage entities in one adapter.
        List similarItems = new ArrayList<>();
        similarItems.add(new ColorHexAnalysisTitle("渐变 由深至浅"));
        // Ten steps from the color toward white, then ten toward black, each group headed by a
        // title row.
        similarItems.addAll(ColorUtils.getGradientColors("#" + hexCode, "#FFFFFF", 10));
        similarItems.add(new ColorHexAnalysisTitle("渐变 由浅至深"));
        similarItems.addAll(ColorUtils.getGradientColors("#" + hexCode, "#000000", 10));
        similarItems.add(new ColorHexAnalysisTitle("RBG 百分比"));
        // Taken again from the now-opaque color; these match red, green and blue from applyColor.
        int newRed = (color & 0xFF0000) >> 16;
        int newGreen = (color & 0xFF00) >> 8;
        int newBlue = color & 0xFF;
        int total = 255 * 3;
        // 精度：万分之一
        int accuracy = 10000;
        // Each channel becomes its share of 765 in ten-thousandths, truncated, e.g. 128 →
        // 128/765*10000 = 1673.2 → 1673.
        int newRedPercent = (int) (newRed / (total * 1.0f) * accuracy);
        int newGreenPercent = (int) (newGreen / (total * 1.0f) * accuracy);
        int newBluePercent = (int) (newBlue / (total * 1.0f) * accuracy);
        // The three rows are normalised by this sum, so the percentages add to about 100. In the
        // 0xFF8800 example that is 3333/5110 → 65.22 and 1777/5110 → 34.78. For white each is
        // 3333/9999 → 33.33. For black the sum is 0; it is taken as 1, so each row shows 0.
        int newTotal = Math.max(1, newRedPercent + newGreenPercent + newBluePercent);
        // The three rows have fixed swatch colors, one per channel; each value is a float
        // percentage of the normalised sum.
        similarItems.add(new ColorHexAnalysisPercentages("#EA3323", newRedPercent / (newTotal * 1.0f) * 100));
        similarItems.add(new ColorHexAnalysisPercentages("#377E22", newGreenPercent / (newTotal * 1.0f) * 100));
        similarItems.add(new ColorHexAnalysisPercentages("#0000F5", newBluePercent / (newTotal * 1.0f) * 100));
        similarAdapter.setNewData(similarItems);


        // Both preview strips and their text take the report color, so it can be judged against
        // white and black surroundings.
        llBlackPreview.setBackgroundColor(color);
        llWhitePreview.setBackgroundColor(color);
        tvBlackPreview.setTextColor(color);
        tvWhitePreview.setTextColor(color);
        // Three CSS rules share the hex code; tapping the block copies all of them.
        tvCssCode.setText(".mybgcolor {background-color:#" + hexCode + "; } \n" + ".myforecolor {color:#" + hexCode + "; }\n" + ".mybordercolor {border:3px solid #" + hexCode + "; }");
        tvCssCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyToClipboard(ColorHexAnalysisActivity.this, tvCssCode.getText().toString());
                Toast.makeText(ColorHexAnalysisActivity.this, "已复制：" + tvCssCode.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // 文本
        tvTextFondCode.setText("<p style=\"color:#" + hexCode + "\">学而时习之...</p>");
        tvTextFondCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyToClipboard(ColorHexAnalysisActivity.this, tvTextFondCode.getText().toString());
                Toast.makeText(ColorHexAnalysisActivity.this, "已复制：" + tvTextFondCode.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        tvTextFondCodePreview.setTextColor(color);
        // 背景色
        tvBackgroundCode.setText("<div style=\"background-color:#" + hexCode + "\">Div文本</div>");
        tvBackgroundCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyToClipboard(ColorHexAnalysisActivity.this, tvBackgroundCode.getText().toString());
                Toast.makeText(ColorHexAnalysisActivity.this, "已复制：" + tvBackgroundCode.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        tvBackgroundCodePreview.setBackgroundColor(color);
        tvBackgroundCodePreview.setText("这个Div的背景颜色是 #" + hexCode);
        // Text color is picked by ColorUtils for contrast against the report color behind it.
        tvBackgroundCodePreview.setTextColor(ColorUtils.getContrastTextColor(color));
        // 边框
        tvBorderCode.setText("<div style=\"border:3px solid #" + hexCode + "\">Div</div>");
        tvBorderCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyToClipboard(ColorHexAnalysisActivity.this, tvBorderCode.getText().toString());
                Toast.makeText(ColorHexAnalysisActivity.this, "已复制：" + tvBorderCode.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Square corners and a 6px stroke show the color as a border around the preview.
        GradientDrawable borderCodeDrawable = new GradientDrawable();
        borderCodeDrawable.setCornerRadius(0);
        borderCodeDrawable.setStroke(6, color);
        borderCodeDrawable.setColor(Color.TRANSPARENT);
        tvBorderCodePreview.setBackground(borderCodeDrawable);
    }

    /**
     * Resets the retry counter so a new request starts with the full retry budget.
     */
    private void readExtras() {
        retryCount = 0;
        Intent intent = getIntent();
        color = intent.getIntExtra(EXTRA_COLOR, Color.WHITE);
    }

    /**
     * Wires the header views. A tap on the preview opens a full preview of the opaque color; a
     * long press copies the preview text. Both title views copy "#"+hexCode, and the menu button
     * closes the screen.
     */
    private void bindListeners() {
        tvPreviewHex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPreviewActivity.invoke(ColorHexAnalysisActivity.this, color, v);
            }
        });
        tvPreviewHex.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.copyToClipboard(ColorHexAnalysisActivity.this, tvPreviewHex.getText().toString());
                Toast.makeText(context, "已复制：" + tvPreviewHex.getText().toString(), Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so the normal click is not also
                // delivered.
                return true;
            }
        });
        tvColorHexTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyToClipboard(ColorHexAnalysisActivity.this, "#" + hexCode);
                Toast.makeText(context, "已复制：#" + hexCode, Toast.LENGTH_SHORT).show();
            }
        });
        tvColorSpacesTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyToClipboard(ColorHexAnalysisActivity.this, "#" + hexCode);
                Toast.makeText(context, "已复制：#" + hexCode, Toast.LENGTH_SHORT).show();
            }
        });
        // 返回键
        menuFab.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * POSTs a form body with the hex code and RGB channels to the remote converter. A success
     * fills both tables, and each failure calls this method again until the budget is spent.
     */
    private void loadConversions() {
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        // Besides the color, the body fixes the conversion settings: rgb method, D50 illuminant,
        // 1931 observer and the two named ICC profiles.
        String param = "hex=#" + hexCode + "&r=" + red + "&g=" + green + "&b=" + blue + "&method=rgb&ill=D50&obs=1931&rgbiccprofile=sRGB2014.icc&iccprofile=CoatedFOGRA27.icc";
        AppLog.log(TAG, param);
        RequestBody body = RequestBody.create(mediaType, param);
        ConfigRepository.getInstance().post("https://www.qtccolor.com/tool/converter.aspx", body).subscribe(new ApiSubscriber<String>(null) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // A success clears the counter, so a later reload gets the full retry budget
                // again.
                retryCount = 0;
                // The response is JSON mapped into one bean with a group per color space.
                ColorConverSpacesBean bean = JsonUtil.fromJson(s, ColorConverSpacesBean.class);

                tvColorSpacesTitle.setText("#" + hexCode + " 色彩空间");


                // Rows alternate between a data row and a separator line, giving seven spaces with
                // a line after each.
                List<MultiItemEntity> spacesList = new ArrayList<>();
                spacesList.add(new ColorHexAnalysisSpacesItem(new ColorHexAnalysisSpacesItem.Been("RGB", true),
                        new ColorHexAnalysisSpacesItem.Been(String.valueOf(bean.getRgb().getR()), false),
                        new ColorHexAnalysisSpacesItem.Been(String.valueOf(bean.getRgb().getG()), false),
                        new ColorHexAnalysisSpacesItem.Been(String.valueOf(bean.getRgb().getB()), false)));
                spacesList.add(new ColorHexAnalysisSpacesLine());
                // CMYK is the only space with four values, which is why the click handler checks
                // title5.
                spacesList.add(new ColorHexAnalysisSpacesItem(new ColorHexAnalysisSpacesItem.Been("CMYK", true),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getCmyk().getC()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getCmyk().getM()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getCmyk().getY()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getCmyk().getK()), false)));
                spacesList.add(new ColorHexAnalysisSpacesLine());
                spacesList.add(new ColorHexAnalysisSpacesItem(new ColorHexAnalysisSpacesItem.Been("XYZ", true),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getXyz().getX()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getXyz().getY()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getXyz().getZ()), false)));
                spacesList.add(new ColorHexAnalysisSpacesLine());
                spacesList.add(new ColorHexAnalysisSpacesItem(new ColorHexAnalysisSpacesItem.Been("L*a*b", true),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getLab().getL()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getLab().getA()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getLab().getB()), false)));
                spacesList.add(new ColorHexAnalysisSpacesLine());
                spacesList.add(new ColorHexAnalysisSpacesItem(new ColorHexAnalysisSpacesItem.Been("HSV", true),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getHsv().getH()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getHsv().getS()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getHsv().getV()), false)));
                spacesList.add(new ColorHexAnalysisSpacesLine());
                spacesList.add(new ColorHexAnalysisSpacesItem(new ColorHexAnalysisSpacesItem.Been("LCH", true),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getLch().getL()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getLch().getC()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getLch().getH()), false)));
                spacesList.add(new ColorHexAnalysisSpacesLine());
                // Yxy values are read in the bean's Y1, X, Y2 order.
                spacesList.add(new ColorHexAnalysisSpacesItem(new ColorHexAnalysisSpacesItem.Been("Yxy", true),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getYxy().getY1()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getYxy().getX()), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.formatTwoDecimals(bean.getYxy().getY2()), false)));
                spacesList.add(new ColorHexAnalysisSpacesLine());
                spacesAdapter.setNewData(spacesList);


                // The base table uses only the local channel values, yet it is still built here,
                // so it appears only after a successful response.
                tvColorBaseTitle.setText("基数");
                List<MultiItemEntity> baseList = new ArrayList<>();
                baseList.add(new ColorHexAnalysisSpacesItem(new ColorHexAnalysisSpacesItem.Been("二进制", true),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(red, 2), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(green, 2), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(blue, 2), false)));
                baseList.add(new ColorHexAnalysisSpacesLine());
                baseList.add(new ColorHexAnalysisSpacesItem(new ColorHexAnalysisSpacesItem.Been("八进制", true),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(red, 8), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(green, 8), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(blue, 8), false)));
                baseList.add(new ColorHexAnalysisSpacesLine());
                baseList.add(new ColorHexAnalysisSpacesItem(new ColorHexAnalysisSpacesItem.Been("十进制", true),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(red, 10), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(green, 10), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(blue, 10), false)));
                baseList.add(new ColorHexAnalysisSpacesLine());
                baseList.add(new ColorHexAnalysisSpacesItem(new ColorHexAnalysisSpacesItem.Been("十六进制", true),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(red, 16), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(green, 16), false),
                        new ColorHexAnalysisSpacesItem.Been(ColorUtils.toRadixString(blue, 16), false)));
                baseList.add(new ColorHexAnalysisSpacesLine());
                baseAdapter.setNewData(baseList);
                // The dialog is dismissed only after both tables hold their data.
                ColorHexAnalysisActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Retries while the count is 0..3, so up to four retries after the first failure;
                // the fifth failure, seen with count 4, ends the attempts.
                if (retryCount <= 3) {
                    ColorHexAnalysisActivity.this.loadConversions();
                    retryCount++;
                    AppLog.log(TAG, "onError: 自动重试 error" + retryCount);
                    return;
                }
                // Once retries run out, the dialog closes and a failure toast is shown.
                ColorHexAnalysisActivity.this.dismissLoadingDialog();
                ToastUtil.showText("加载失败 请重试");
            }
        });
    }

    /**
     * Below Lollipop, closing plays the slide animation; newer versions keep the system or
     * shared-element transition.
     */
    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        }
    }

    /**
     * Activity.startActivity calls through to this method, so below Lollipop every launch from
     * this screen gets the slide animation too.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        }
    }


}
