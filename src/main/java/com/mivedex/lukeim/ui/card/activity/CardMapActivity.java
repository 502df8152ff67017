/*
 * Shows a map inside a frame container, with the device's position and four fixed markers drawn as
 * labelled orange circles. onCreate binds the views, then initView wires the location button and
 * calls initMap to create the picker and attach it to the container. initView then adds the
 * markers through drawPoiOnMap, which depends on the picker that initMap has just assigned. Once
 * the map reports ready, a location request fills beginLatLng, which the location button reuses
 * later, and a click on any marker opens a dialog.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.map.BaiduMapHelper;
import com.mivedex.lukeim.map.MapHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.ViewPiexlUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.SkinTextView;

public class CardMapActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mBack;
    @Bind(R.id.tv_title_left)
    SkinTextView tvTitleCenter;
    @Bind(R.id.map_view_container)
    FrameLayout container;
    @Bind(R.id.iv_location)
    ImageView mLocation;
    /**
     * Helper obtained from BaiduMapHelper.getInstance; it supplies the picker and also runs the
     * location request.
     */
    private BaiduMapHelper mapHelper;

    /**
     * Map picker attached to the container; it stays null until initMap runs, so drawPoiOnMap and
     * the location button both depend on initMap having been called.
     */
    private MapHelper.Picker picker;
    private MapHelper.LatLng beginLatLng; // 开始的地理位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_map);
        ButterKnife.bind(this);
        // The action bar is hidden; the back control and title come from the layout's own views.
        getSupportActionBar().hide();

        tvTitleCenter.setText(getString(R.string.hint505));
        mBack.setOnClickListener(view -> finish());
        initView();
    }

    public void initView() {
        // 定位到当前位置
        mLocation.setOnClickListener((v) -> {
            // beginLatLng stays null until the location request in onMapReady succeeds or fails,
            // so taps before then do nothing.
            if (beginLatLng != null) {
                picker.moveMap(beginLatLng, true);
            }
        });
        // Must come before the drawPoiOnMap calls below, because they add their markers to picker.
        initMap();
        // Four fixed coordinates, each paired with the short text drawn inside its marker.
        MapHelper.LatLng latLng = new MapHelper.LatLng();
        latLng.setLatitude(26.083029);
        latLng.setLongitude(119.323183);
        drawPoiOnMap("15", latLng);
        MapHelper.LatLng latLng1 = new MapHelper.LatLng();
        latLng1.setLatitude(26.081902);
        latLng1.setLongitude(119.318979);
        drawPoiOnMap("70", latLng1);
        MapHelper.LatLng latLng2 = new MapHelper.LatLng();
        latLng2.setLatitude(26.079991);
        latLng2.setLongitude(119.314586);
        drawPoiOnMap("5", latLng2);
        MapHelper.LatLng latLng3 = new MapHelper.LatLng();
        latLng3.setLatitude(26.082068);
        latLng3.setLongitude(119.321881);
        drawPoiOnMap("25", latLng3);
    }

    private void initMap() {
        mapHelper = BaiduMapHelper.getInstance(this);
        picker = mapHelper.getPicker(this);
        // Registering picker as an observer of this activity's lifecycle lets it follow lifecycle
        // events without explicit calls from this class.
        getLifecycle().addObserver(picker);
        picker.attack(container, new MapHelper.OnMapReadyListener() {
            @Override
            public void onMapReady() {
                // The location is requested only after the map is ready, so the position marker
                // and the camera move have a map to act on.
                mapHelper.requestLatLng(new MapHelper.OnSuccessListener<MapHelper.LatLng>() {
                    @Override
                    public void onSuccess(MapHelper.LatLng latLng) {
                        beginLatLng = latLng;
                        picker.addMarker(latLng, R.drawable.ic_current_position, "pos");
                        picker.moveMap(latLng);
                    }
                }, new MapHelper.OnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(CardMapActivity.this, getString(R.string.tip_auto_location_failed) + e.getMessage());
                        // On failure, the picker's current position is used instead, so the
                        // location button still has a target.
                        beginLatLng = picker.currentLatLng();
                    }
                });
                // Every marker click, whatever the marker, logs its info and opens the same
                // dialog.
                picker.setOnMarkerClickListener(new MapHelper.OnMarkerClickListener() {
                    @Override
                    public void onMarkerClick(MapHelper.Marker marker) {
                        Log.e("TAG", "点击信息: " + marker.getInfo());
                        WinDialog.mapVipDialog(CardMapActivity.this);
                    }
                });
            }
        });
    }

    /**
     * 在地图中绘制标记点
     */
    private void drawPoiOnMap(String title, MapHelper.LatLng latLng) {
        // The marker image is a 40 dp square, converted to pixels for this screen.
        Bitmap bitmap = drawImg(title, ViewPiexlUtil.dp2px(this, 40.0F));
        picker.addMarker(latLng, bitmap, title);
    }

    /**
     * Fills a width-by-width bitmap with an orange circle and writes title over it in white, with
     * a text size of a third of the width. For width 120 px, the circle is centred at (60, 60)
     * with radius 60, the text size is 40 and the text baseline is at y = 60 + 20 = 80.
     */
    public Bitmap drawImg(String title, int width) {
        // A null title becomes a single space, so measureText and length still work.
        if (title == null) title = " ";
        Bitmap mBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.orange));
        canvas.drawCircle(width / 2, width / 2, width / 2, mPaint);
        // 生成文字图片
        Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(width / 3);
        mTextPaint.setColor(getResources().getColor(R.color.white));
        mTextPaint.setStrokeWidth(12);
        float fl = mTextPaint.measureText(title);
        // A single character is centred with x = (width - text width) / 2. For two characters,
        // dividing by the length 2 gives the same x, so labels such as "15" are centred too.
        if (title.length() == 1) {
            canvas.drawText(title, (mBitmap.getWidth() - fl) / 2, width / 2 + (width / 3) / 2, mTextPaint);
        } else {
            canvas.drawText(title, (mBitmap.getWidth() - fl) / title.length(), width / 2 + (width / 3) / 2, mTextPaint);
        }
        canvas.save();
        canvas.restore();
        return mBitmap;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
