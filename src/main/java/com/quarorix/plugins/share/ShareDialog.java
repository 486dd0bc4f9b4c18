/*
 * Shows a full-width share sheet pinned to the bottom of the screen, with a grid of share targets
 * built from parallel icon and title resource arrays. One constructor takes a click listener from
 * the caller. The Cordova constructor installs its own listener, which for the first cell starts
 * WXEntryActivity with a fixed share bundle. onCreate builds the adapter and sets the layout, then
 * wires the grid. It then sets margins from the screen width and icon width before it sizes the
 * window. The static helpers convert dip to pixels and read the display size.
 */
package com.quarorix.plugins.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelia.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class ShareDialog extends Dialog {
    private Context context;
    private Activity activity;
    // 声明GridView组件
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Rows for the SimpleAdapter; each map is keyed by "pic" and "title" to match the adapter's
     * from-array.
     */
    private ArrayList<Map<String, Object>> content = new ArrayList<Map<String, Object>>();
    /**
     * pics and titles are read together by index in getData, so titles needs at least as many
     * entries as pics.
     */
    private int[] pics = {R.drawable.share_we_friends, R.drawable.share_weixin,
            R.drawable.share_weixin};
    private int[] titles = {R.string.share_weixin_quan, R.string.share_weixin,
            R.string.share_sina};

    public ShareDialog(Context context, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        // This constructor needs an Activity context; any other Context fails this cast with a
        // ClassCastException.
        this.activity = (Activity) context;
        this.onItemClickListener = onItemClickListener;
    }

    public ShareDialog(final Context context, final CordovaInterface cordovaInterface, final CordovaPlugin command) {
        super(context);
        this.context = context;

        onItemClickListener =  new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell has an action; taps on other positions do nothing.
                if (position == 0) {
                    Toast.makeText(ShareDialog.this.context, "wasd", Toast.LENGTH_SHORT).show();
                    // The intent is built and launched on a Cordova thread-pool thread; request
                    // code 0 sends any result to the given plugin's onActivityResult.
                    cordovaInterface.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(ShareDialog.this.context, WXEntryActivity.class);
                            Bundle bundle = new Bundle();
                            // These are the keys WXEntryActivity.shareFromIntent reads; isShare
                            // true makes it share and then finish.
                            bundle.putBoolean("isShare", true);
                            bundle.putString("title", "测试title");
                            bundle.putString("body", "测试body");
                            bundle.putString("imagePath", "");
                            bundle.putString("webPageUrl", "http://www.baidu.com");
                            bundle.putInt("scene", 0);
                            intent.putExtras(bundle);
                            cordovaInterface.startActivityForResult(command, intent, 0);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*动态设置窗口大小*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getWindow();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();

        SimpleAdapter adapter = new SimpleAdapter(context, getData(), R.layout.share_item,
                new String[]{"pic", "title"}, new int[]{R.id.iv_icon, R.id.tv_title});
        // setContentView must follow requestWindowFeature, which Android rejects once content is
        // set; the findViewById calls below depend on this layout.
        setContentView(R.layout.dialog_share);
        Rect rect = getScreenRect(context);
        // Inflates the first row once, only to read the icon's layout width for dynamicLayout;
        // this view is never added to the grid.
        View v = adapter.getView(0, null, null);
        ImageView icon = (ImageView) v.findViewById(R.id.iv_icon);
        GridView gridView = (GridView) findViewById(R.id.gv_share);
        gridView.setOnItemClickListener(onItemClickListener);
        gridView.setAdapter(adapter);
        dynamicLayout(rect, icon);
        dialogWindow.setBackgroundDrawableResource(android.R.color.white);//必须设置否则会有outline白边
        //设置默认是白色的，不设置是深灰色，以完全显示出布局
        dialogWindow.setGravity(Gravity.BOTTOM);//设置对话框的位置
        this.setCancelable(true); //设置对话框是否可以用取消按钮取消 默认false
        setCanceledOnTouchOutside(true);//设置点击对话框外部是否消失对话框，默认false
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // display.getWidth is the full screen width in pixels, so the dialog spans edge to edge.
        lp.width = display.getWidth(); //设置对话框宽度为屏幕宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置对话框高度
        dialogWindow.setAttributes(lp);

    }

    /**
     * Appends one map per pics entry to the content field and returns that same list, so the
     * adapter is backed by content.
     */
    private ArrayList<Map<String, Object>> getData() {
        for (int i = 0; i < pics.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("pic", pics[i]);
            map.put("title", context.getResources().getString(titles[i]));
            content.add(map);
        }
        return content;
    }

    /**
     * 根据屏幕宽度设置分享区域和取消按钮的边距
     */
    private void dynamicLayout(Rect rect, ImageView icon) {
        // Centres the first icon within a sixth of the screen, less 2px. For example, a 1080px
        // screen with a 120px icon gives 1080/6 - 120/2 - 2 = 118. The formula assumes the icon
        // has a fixed pixel width in its layout.
        int left_start = rect.width() / 6 - icon.getLayoutParams().width / 2 - 2;
        RelativeLayout ll_shareTo = (RelativeLayout) findViewById(R.id.ll_shareto);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_shareTo.setPadding(left_start, 0, 0, 0);
        // The cancel button fills the width and is 45dp tall. It sits below the grid with a 28dp
        // top gap and a left_start margin on both sides.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, convertDipToPx(context, 45));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.gv_share);
        layoutParams.setMargins(left_start, convertDipToPx(context, 28), left_start, 0);
        tv_cancel.setLayoutParams(layoutParams);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public static int convertDipToPx(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 with the sign of dip so the cast rounds to nearest instead of truncating. For
        // example, 45dp at density 1.5 gives 67.5 + 0.5 = 68, and -3dp gives -4.5 - 0.5 = -5.
        return (int) (dip * scale + (dip >= 0 ? 0.5f : -0.5f));
    }

    public static Rect getScreenRect(Context context) {
        // Reads the default display's raw width and height in pixels; the Rect origin is always
        // 0,0.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        return new Rect(0, 0, width, height);
    }

}
