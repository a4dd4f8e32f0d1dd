/*
 * Shows a bottom-style dialog where the user picks which navigation map app to open. On first
 * show, onCreate calls init, which inflates the layout, sizes the window to full width and content
 * height, and binds the views. Each map row and its divider are shown only when AMapUtils reports
 * that package as installed. The generated binding routes clicks to onViewClicked, which calls the
 * matching ClickListenerInterface method and then dismisses; cancel just dismisses.
 */
package com.dalreno.huanmeng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.utils.AMapUtils;

/**
 * 选择导航地图应用的弹窗
 */

public class NavigationDialog extends Dialog {

    private Context context;
    /**
     * Used only to read the display height when placing the window.
     */
    private WindowManager windowManager;

    /**
     * Package-private rather than private so the binding class in this package can assign them.
     */
    TextView baiDuTextView;
    TextView gaoDeTextView;
    TextView cancelTextView;
    LinearLayout chooseLinearLayout;
    TextView lineView1;
    TextView lineView2;
    TextView tencentTextView;
    TextView lineView3;

    public NavigationDialog(Context context, WindowManager windowManager) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in onCreate, which runs the first time the dialog is shown, so the
        // view fields stay null until then.
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.navigation_dialog_layout, null);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        // y gets the display height in pixels, for example 1920 on a 1080x1920 display, as the
        // window's vertical offset.
        lp.y = windowManager.getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度。
        // Applies the edited attributes to the window. Changing lp alone does not update it
        // until this call.
        onWindowAttributesChanged(lp);

        // Must follow setContentView, because binding looks the views up inside dialogView.
        initFindView(dialogView);
        achieveProgress();
    }

    private void achieveProgress() {

    }

    private void initFindView(View dialogView) {
        // Assigns the fields; the visibility calls below would throw NullPointerException if they
        // ran first.
        ButterKnife.bind(this, dialogView);

        // Each app row is paired with one divider, and both are set to GONE together so a hidden
        // app leaves no gap and no stray line.
        if (AMapUtils.isInstallByRead("com.baidu.BaiduMap")) {
            baiDuTextView.setVisibility(View.VISIBLE);
            lineView1.setVisibility(View.VISIBLE);
        } else {
            baiDuTextView.setVisibility(View.GONE);
            lineView1.setVisibility(View.GONE);
        }

        if (AMapUtils.isInstallByRead("com.autonavi.minimap")) {
            gaoDeTextView.setVisibility(View.VISIBLE);
            lineView2.setVisibility(View.VISIBLE);
        } else {
            gaoDeTextView.setVisibility(View.GONE);
            lineView2.setVisibility(View.GONE);
        }
        if (AMapUtils.isInstallByRead("com.tencent.map")) {
            tencentTextView.setVisibility(View.VISIBLE);
            lineView3.setVisibility(View.VISIBLE);
        } else {
            tencentTextView.setVisibility(View.GONE);
            lineView3.setVisibility(View.GONE);
        }
    }

    /**
     * setClickListener must be called before a map row is tapped, since those three cases call the
     * listener without a null check; cancel only dismisses.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baiDu_TextView:
                clickListenerInterface.doBaiDu();
                dismiss();
                break;
            case R.id.gaoDe_TextView:
                clickListenerInterface.doGaoDe();
                dismiss();
                break;
            case R.id.cancel_TextView:
                dismiss();
                break;
            case R.id.tencent_TextView:
                clickListenerInterface.doTencent();
                dismiss();
                break;
        }
    }

    /**
     * One callback per map app; the dialog dismisses itself after calling each one.
     */
    public interface ClickListenerInterface {
        void doGaoDe();
        void doBaiDu();
        void doTencent();
    }

    private ClickListenerInterface clickListenerInterface;

    public void setClickListener(ClickListenerInterface listenerInterface) {
        this.clickListenerInterface = listenerInterface;
    }
}
